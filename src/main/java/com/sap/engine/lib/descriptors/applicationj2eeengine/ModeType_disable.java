package com.sap.engine.lib.descriptors.applicationj2eeengine;

import java.io.Serializable;

/**
 * Enumeration with the single value "disable": fail-over is off.
 */
public class ModeType_disable implements Serializable  {

  public static final String _disable = "disable";

  public static final ModeType_disable disable = new ModeType_disable(_disable);

  protected String _value;

  /**
   * Null or any other string throws IllegalArgumentException.
   */
  public ModeType_disable(String arg) {
    if (_disable.equals(arg)) {
      _value = arg;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public String getValue() {
    return _value;
  }

  public static ModeType_disable fromValue(String arg) {
    if (_disable.equals(arg)) {
      return disable;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public static ModeType_disable fromString(String arg) {
    if (_disable.equals(arg)) {
      return disable;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public String toString() {
    return _value;
  }

  /**
   * Equal when the string values match.
   */
  public boolean equals(Object obj) {
    return obj instanceof ModeType_disable && _value.equals(((ModeType_disable) obj)._value);
  }

  public int hashCode() {
    return _value.hashCode();
  }
}
