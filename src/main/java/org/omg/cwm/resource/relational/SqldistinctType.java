package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;

/**
 * Distinct type representation.
 *
 * DistinctType represents user-defined distinct data
 * types. DistinctType is based on a simple data type. DistinctType
 * requires another simple data type (e.g., integer, string) upon
 * which to model its own data representation.
 *
 */
public interface SqldistinctType extends org.omg.cwm.resource.relational.SqldataType,org.omg.cwm.foundation.datatypes.TypeAlias {


   /**
    * Length of type.
    *
    */
   public Integer getLength() throws JmiException;


   /**
    * Length of the distinct type; null leaves it unspecified.
    */
   public void setLength(Integer length) throws JmiException;


   /**
    * Numeric precision.
    *
    */
   public Integer getPrecision() throws JmiException;


   /**
    * Numeric precision; null leaves it unspecified.
    */
   public void setPrecision(Integer precision) throws JmiException;


   /**
    * Numeric scale.
    *
    */
   public Integer getScale() throws JmiException;


   /**
    * Numeric scale; null leaves it unspecified.
    */
   public void setScale(Integer scale) throws JmiException;


   /**
    * The simple type on which this distinct type's data representation is based.
    */
   public org.omg.cwm.resource.relational.SqlsimpleType getSqlSimpleType() throws JmiException;


   public void setSqlSimpleType(org.omg.cwm.resource.relational.SqlsimpleType sqlSimpleType) throws JmiException;
}
