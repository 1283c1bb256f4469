/*
 * Models an enumeration with the two string values default and preserve. Each value has a shared
 * instance in defaultTemp and preserve. The constructor and both lookup methods reject any other
 * string, including null, with an IllegalArgumentException. fromValue and fromString return the
 * shared instances, while the public constructor creates new ones. For that reason, equality and
 * hashing go by the string value and not by identity.
 */
package com.sap.engine.lib.descriptors.j2ee.p1;

import java.io.Serializable;

public class Space implements Serializable {
  
  public final static String _defaultTemp = "default";
  public final static String _preserve = "preserve";
  
  public final static Space defaultTemp = new Space("default");
  public final static Space preserve = new Space("preserve");
  protected String _value;
  
  
  /**
   * Validates the value against the two allowed strings; for example, new Space("strip") throws.
   */
  public Space(String _value) {
    if ("default".equals(_value)) {
      this._value = _value;
    } else if ("preserve".equals(_value)) {
      this._value = _value;
    } else {
      throw new IllegalArgumentException("Invalid Enumeration value [" + _value + "] passed.");
    }
    
  }
  
  public String getValue() {
    return _value;
  }
  
  /**
   * Returns the shared constant, so repeated lookups give the same object.
   */
  public static Space fromValue(String value) {
    if ("default".equals(value)) {
      return defaultTemp;
    } else if ("preserve".equals(value)) {
      return preserve;
    } else {
      throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
    }
  }
  
  /**
   * Behaves the same as fromValue.
   */
  public static Space fromString(String value) {
    if ("default".equals(value)) {
      return defaultTemp;
    } else if ("preserve".equals(value)) {
      return preserve;
    } else {
      throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
    }
  }
  
  public String toString() {
    if ("default".equals(_value)) {
      return "default";
    } else if ("preserve".equals(_value)) {
      return "preserve";
    } else {
      // Reached only if _value differs from both constants, which the constructor prevents.
      return String.valueOf(_value);
    }
    
  }
  
  /**
   * Two instances are equal when their strings match, even if one was built with new and not taken
   * from a constant.
   */
  public boolean equals(Object obj) {
    if ((obj != null) && (obj instanceof Space) && (_value.equals(((Space) obj)._value))) {
      return true;
    }
    
    return false;
  }
  
  public int hashCode() {
    return _value.hashCode();
  }
}
