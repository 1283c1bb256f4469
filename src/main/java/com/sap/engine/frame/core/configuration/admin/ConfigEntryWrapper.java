/*
 * Keeps a configuration value as two strings, its toString text and its class name, built from a
 * live object or given directly; isSupportedDatatype tells which value types are handled natively.
 */
package com.sap.engine.frame.core.configuration.admin;

import java.io.Serializable;

public class ConfigEntryWrapper implements Serializable {

  // The original string of the object.
  private String _objectToString;


  private String _className;


  /**
   * toWrap must not be null, since both toString and getClass are called on it.
   */
  public ConfigEntryWrapper(Object toWrap) {
    _objectToString = toWrap.toString();
    _className = toWrap.getClass().getName();
  }


  public ConfigEntryWrapper(String valueString, String className) {
    _objectToString = valueString;
    _className = className;
  }


  public String getOriginalClassName() {
    return _className;
  }


  public String getOriginalObjectToString() {
    return _objectToString;
  }


  public String toString() {
    return "ConfigEntryWrapper[" + _className + ", " + _objectToString + "]";
  }


  /**
   * True only for boxed Short, Integer, Long, Byte, Boolean, Double, String and byte[]; Float,
   * Character and null all give false.
   */
  public static boolean isSupportedDatatype(Object o) {
    return (o instanceof Short
            || o instanceof Integer
            || o instanceof Long
            || o instanceof Byte
            || o instanceof Boolean
            || o instanceof Double
            || o instanceof String
            || o instanceof byte[]);
  }
}
