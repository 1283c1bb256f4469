package com.sap.engine.services.orpersistence.model.ormappingmodel;

/**
 *  Every datatype field of a persistent class (i.e. stored directly in the persistent repository)
 * must implement this interface. Its methods describe the field (i.e. "single-field" section of
 * the XML mapping file).
 */
public interface SinglePersistentField extends PersistentField {

  /**
   * Column onto which this field is stored.
   */
  public Column getColumn();

  public boolean isVersionField();

  public boolean isEnum();

  public boolean isTemporal();

  public boolean isLob();

  public boolean isOptional();
}
