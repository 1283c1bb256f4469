/*
 * Enumeration-style type with a single allowed value, "library". The constructor and both factory
 * methods reject any other string, null included, with IllegalArgumentException. The factories
 * return the shared library constant rather than a new object, and equality and hashing use the
 * stored string.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import java.io.Serializable;

public class LibLoaderTargetType implements Serializable  {

  public static final String _library = "library";
  public static final LibLoaderTargetType library = new LibLoaderTargetType(_library);

  protected String _value;

  public LibLoaderTargetType(String arg) {
    // Calling equals on the constant makes a null argument simply fail the check and reach the
    // exception.
    if (_library.equals(arg)) {
      _value = arg;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  public String getValue() {
    return _value;
  }

  public static LibLoaderTargetType fromValue(String arg) {
    if (_library.equals(arg)) {
      return library;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  public static LibLoaderTargetType fromString(String arg) {
    if (_library.equals(arg)) {
      return library;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  /**
   * Returns the constant because "library" is the only value the constructor lets an instance
   * hold.
   */
  public String toString() {
    return _library;
  }

  public boolean equals(Object obj) {
    if (obj != null && obj instanceof LibLoaderTargetType &&
        _value.equals(((LibLoaderTargetType)obj)._value)) return true;
    return false;
  }

  public int hashCode() {
    return _value.hashCode();
  }
}
