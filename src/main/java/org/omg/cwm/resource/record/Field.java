/*
 * Extends the model attribute with three properties, length, precision and scale, each read and
 * written through a getter and setter pair.
 */
package org.omg.cwm.resource.record;

public interface Field extends org.omg.cwm.objectmodel.core.Attribute  {
  /**
   * Boxed Integer, so the type admits null.
   */
  java.lang.Integer getLength() throws javax.jmi.reflect.JmiException;

  void setLength(java.lang.Integer newVal) throws javax.jmi.reflect.JmiException;

  java.lang.Integer getPrecision() throws javax.jmi.reflect.JmiException;

  void setPrecision(java.lang.Integer newVal) throws javax.jmi.reflect.JmiException;

  java.lang.Integer getScale() throws javax.jmi.reflect.JmiException;

  void setScale(java.lang.Integer newVal) throws javax.jmi.reflect.JmiException;

}
