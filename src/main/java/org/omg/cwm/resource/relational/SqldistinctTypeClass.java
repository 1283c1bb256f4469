/*
 * Declares the class proxy for SQL distinct types, whose factory methods create one either with
 * defaults or from name, visibility, abstractness, length, precision, scale and type code.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;

public interface SqldistinctTypeClass extends javax.jmi.reflect.RefClass {


   public org.omg.cwm.resource.relational.SqldistinctType createSqldistinctType();


   public org.omg.cwm.resource.relational.SqldistinctType createSqldistinctType(String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility,boolean isAbstract,Integer length,Integer precision,Integer scale,Integer typeCode) throws JmiException;
}
