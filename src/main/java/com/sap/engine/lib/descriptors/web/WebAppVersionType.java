/*
 * Restricts a version value to the single accepted constant "2.4", acting as a one-member
 * enumeration. Construction and fromValue both reject any other string, including null, with
 * IllegalArgumentException.
 */
package com.sap.engine.lib.descriptors.web;

//Java type name: WebAppVersionType
public class WebAppVersionType implements java.io.Serializable {
  public static final String _Enum24 = "2.4";

  /**
   * Shared instance handed out by fromValue, so lookups return this object instead of allocating a
   * new one.
   */
  public static final WebAppVersionType Enum24 = new WebAppVersionType(_Enum24);
  
  protected String _value;

  // ------------------------------------------------------------------------
  // Constructor/validation.
  // ------------------------------------------------------------------------

  public WebAppVersionType(String value) {
    if (_Enum24.equals(value)) {
      _value = value;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value ["+value+"] passed.");
  }

  public String getValue() {
    return _value;
  }

  // ------------------------------------------------------------------------
  // Additional methods
  // ------------------------------------------------------------------------

  public static WebAppVersionType fromValue(String value) {
    if (_Enum24.equals(value)) {
      return Enum24;
    }
    throw new IllegalArgumentException("Invalid Enumeration value ["+value+"] passed.");
  }
  public static WebAppVersionType fromString(String value) {
    return fromValue(value);
  }

  public java.lang.String toString() {
    if (_Enum24.equals(_value)) {
      return _Enum24;
    }
    return String.valueOf(_value);
  }

  /**
   * Compares by the held string, so a separately constructed instance equals Enum24. hashCode uses
   * the same string, so equal instances hash alike.
   */
  public boolean equals(Object obj) {
    if (obj != null  &&  obj instanceof WebAppVersionType) {
      WebAppVersionType cmp = (WebAppVersionType) obj;
      if (_value.equals(cmp._value)) {
        return true;
      }
    }
    return false;
  }

  public int hashCode() {
    return _value.hashCode();
  }
}
