package com.sap.engine.lib.descriptors.persistent;

import java.io.Serializable;

/**
 * Whether a mapped field belongs to the primary key.
 */
public class KeyType implements Serializable  {

  public static final String _PrimaryKey = "PrimaryKey";
  public static final String _NoKey = "NoKey";

  public static final KeyType PrimaryKey = new KeyType(_PrimaryKey);
  public static final KeyType NoKey = new KeyType(_NoKey);

  protected String _value;

  /**
   * Null or any other string throws IllegalArgumentException.
   */
  public KeyType(String arg) {
    if (_PrimaryKey.equals(arg)) {
      _value = arg;
      return;
    }
    if (_NoKey.equals(arg)) {
      _value = arg;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public String getValue() {
    return _value;
  }

  public static KeyType fromValue(String arg) {
    if (_PrimaryKey.equals(arg)) {
      return PrimaryKey;
    }
    if (_NoKey.equals(arg)) {
      return NoKey;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public static KeyType fromString(String arg) {
    if (_PrimaryKey.equals(arg)) {
      return PrimaryKey;
    }
    if (_NoKey.equals(arg)) {
      return NoKey;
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
    return obj instanceof KeyType && _value.equals(((KeyType) obj)._value);
  }

  public int hashCode() {
    return _value.hashCode();
  }
}
