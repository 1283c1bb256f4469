package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 * For every <i>persistent</i> class, its declaration has to implement this interface. For
 * example, this class plays the role of declaring class for the non-static inner
 * persistent class. It should not be instantiated directly by the user.
 */
public interface DeclaringClass {

  /**
   * Provides the persistent class id
   */
  public String getPersistentClassId();

  /**
   * Provides the access type (either field access of property access) of the persistent class
   */
  public AccessType getAccessType();

  /**
   * Provides all datatype fields (no embedded objects, no relationships to other persistent
   * classes) of the persistent class (i.e. the basic/ID/multipleid-section of the XML mapping
   * file)
   */
  public SinglePersistentField[] getSingleFields();

  /**
   * Provides all embedded fields of the persistent class
   */
  public EmbeddedPersistentField[] getEmbeddedFields();

}
