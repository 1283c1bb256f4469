package org.omg.cwm.resource.relational;

/**
 * This is a factory for SqlstructuredType instances. The four-argument variant sets only name,
 * visibility, isAbstract and typeNumber; the no-argument variant sets no attributes.
 */
public interface SqlstructuredTypeClass extends javax.jmi.reflect.RefClass {

   /**
   creates a new instance of type SqlstructuredType
    * @return org.omg.cwm.resource.relational.SqlstructuredType
    */
   public org.omg.cwm.resource.relational.SqlstructuredType createSqlstructuredType();

   /**
   creates a new instance of type SqlstructuredType
   * and initializes this new instance with the given values
    * @return org.omg.cwm.resource.relational.SqlstructuredType
    * @param name java.lang.String
    * @param visibility org.omg.cwm.objectmodel.core.VisibilityKind
    * @param isAbstract boolean
    * @param typeNumber java.lang.Integer
    */
   public org.omg.cwm.resource.relational.SqlstructuredType createSqlstructuredType(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, java.lang.Integer typeNumber) throws javax.jmi.reflect.JmiException ;
}
