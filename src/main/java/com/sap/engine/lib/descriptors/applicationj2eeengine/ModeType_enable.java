/*
 * Enumeration-style type with two allowed values, "on_request" and "on_attribute", each available
 * as a string constant and a shared instance. The constructor validates the string and throws
 * IllegalArgumentException for anything else, null included. fromValue and fromString both return
 * the shared instance for a valid string. Equality and hashing use the stored string, so a
 * separately constructed instance equals the matching constant.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import java.io.Serializable;

public class ModeType_enable implements Serializable  {

  public static final String _on_request = "on_request";
  public static final String _on_attribute = "on_attribute";
  public static final ModeType_enable on_request = new ModeType_enable(_on_request);
  public static final ModeType_enable on_attribute = new ModeType_enable(_on_attribute);

  protected String _value;

  /**
   * "on_request" is checked first and "on_attribute" second; a string matching neither falls
   * through to the exception.
   */
  public ModeType_enable(String arg) {
    if (_on_request.equals(arg)) {
      _value = arg;
      return;
    }
    if (_on_attribute.equals(arg)) {
      _value = arg;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  public String getValue() {
    return _value;
  }

  /**
   * For example, fromValue("on_attribute") returns the on_attribute object, and "ON_REQUEST"
   * throws because the comparison is case-sensitive.
   */
  public static ModeType_enable fromValue(String arg) {
    if (_on_request.equals(arg)) {
      return on_request;
    }
    if (_on_attribute.equals(arg)) {
      return on_attribute;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  public static ModeType_enable fromString(String arg) {
    if (_on_request.equals(arg)) {
      return on_request;
    }
    if (_on_attribute.equals(arg)) {
      return on_attribute;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  /**
   * For a constructed instance the result equals _value.
   */
  public String toString() {
    if (_on_request.equals(_value)) {
      return _on_request;
    }
    if (_on_attribute.equals(_value)) {
      return _on_attribute;
    }
    return String.valueOf(_value);
  }

  public boolean equals(Object obj) {
    if (obj != null && obj instanceof ModeType_enable &&
        _value.equals(((ModeType_enable)obj)._value)) return true;
    return false;
  }

  public int hashCode() {
    return _value.hashCode();
  }
}
