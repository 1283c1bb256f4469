/*
 * Defines a closed set of web application version values, "2.4" and "2.5", with a shared constant
 * for each. The constructor and both lookup methods reject any other string with
 * IllegalArgumentException, and equality is decided by the stored string.
 */
package com.sap.engine.lib.descriptors5.web;

public class WebAppVersionType implements java.io.Serializable {

  /**
   * These are compile-time constants, so they are already set when the constructor compares
   * against them while building Enum24 and Enum25 below.
   */
  public static final String _Enum24 = "2.4";
  public static final String _Enum25 = "2.5";

  public static final WebAppVersionType Enum24 = new WebAppVersionType(_Enum24);
  public static final WebAppVersionType Enum25 = new WebAppVersionType(_Enum25);

  protected String _value;

  /**
   * An instance built here with "2.5" equals Enum25 by value but is a different object from it, so
   * compare with equals rather than ==.
   */
  public WebAppVersionType(String _value) {
    if (_Enum24.equals(_value)) {
      this._value = _value;
      return;
    }
    if (_Enum25.equals(_value)) {
      this._value = _value;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + _value + "] passed.");
  }

  public String getValue() {
    return _value;
  }

  /**
   * Returns the shared constants instead of new objects. Null or "2.6" throws.
   */
  public static WebAppVersionType fromValue(String value) {
    if (_Enum24.equals(value)) {
      return Enum24;
    }
    if (_Enum25.equals(value)) {
      return Enum25;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
  }

  public static WebAppVersionType fromString(String value) {
    if (_Enum24.equals(value)) {
      return Enum24;
    }
    if (_Enum25.equals(value)) {
      return Enum25;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
  }

  public String toString() {
    if (_Enum24.equals(_value)) {
      return _Enum24;
    }
    if (_Enum25.equals(_value)) {
      return _Enum25;
    }
    // Reached only if _value has been changed to a string outside the set, which the protected
    // field allows. A null value gives "null".
    return String.valueOf(_value);
  }

  public boolean equals(Object obj) {
    if ((obj != null) && (obj instanceof WebAppVersionType) && (_value.equals(((WebAppVersionType)obj)._value))) {
      return true;
    }
    return false;
  }

  public int hashCode() {
    return _value.hashCode();
  }

}
