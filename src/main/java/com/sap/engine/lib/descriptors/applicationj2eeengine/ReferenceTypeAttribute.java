/*
 * Enumeration-style type for reference strength, with two allowed values, "hard" and "weak". The
 * constructor accepts only these and throws IllegalArgumentException on anything else, including
 * null. fromValue and fromString return the shared hard or weak instance. Equality and hashing use
 * the stored string, so new ReferenceTypeAttribute("weak") equals weak.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import java.io.Serializable;

public class ReferenceTypeAttribute implements Serializable  {

  public static final String _hard = "hard";
  public static final String _weak = "weak";
  public static final ReferenceTypeAttribute hard = new ReferenceTypeAttribute(_hard);
  public static final ReferenceTypeAttribute weak = new ReferenceTypeAttribute(_weak);

  protected String _value;

  /**
   * Comparing from the constant's side lets a null argument fail both checks and reach the
   * exception instead of a NullPointerException.
   */
  public ReferenceTypeAttribute(String arg) {
    if (_hard.equals(arg)) {
      _value = arg;
      return;
    }
    if (_weak.equals(arg)) {
      _value = arg;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  public String getValue() {
    return _value;
  }

  /**
   * Behaves exactly like fromString; for example, fromValue("hard") returns the shared hard
   * object.
   */
  public static ReferenceTypeAttribute fromValue(String arg) {
    if (_hard.equals(arg)) {
      return hard;
    }
    if (_weak.equals(arg)) {
      return weak;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  public static ReferenceTypeAttribute fromString(String arg) {
    if (_hard.equals(arg)) {
      return hard;
    }
    if (_weak.equals(arg)) {
      return weak;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  /**
   * For a constructed instance the result equals _value.
   */
  public String toString() {
    if (_hard.equals(_value)) {
      return _hard;
    }
    if (_weak.equals(_value)) {
      return _weak;
    }
    return String.valueOf(_value);
  }

  /**
   * Compares string content, not identity, matching the string-based hashCode below.
   */
  public boolean equals(Object obj) {
    if (obj != null && obj instanceof ReferenceTypeAttribute &&
        _value.equals(((ReferenceTypeAttribute)obj)._value)) return true;
    return false;
  }

  public int hashCode() {
    return _value.hashCode();
  }
}
