package org.omg.cwm.resource.relational;

/**
 * A SQL data type.
 */
public interface SqldataType extends org.omg.cwm.objectmodel.core.Classifier{
  /*
   * Returns the value of attribute typeNumber
   * Type: java.lang.Integer
   */
  java.lang.Integer getTypeNumber() throws javax.jmi.reflect.JmiException ;

  /*
   * Sets the value of the attribute typeNumber
   * Type: java.lang.Integer
   */
  void setTypeNumber(java.lang.Integer newValue) throws javax.jmi.reflect.JmiException ;
}
