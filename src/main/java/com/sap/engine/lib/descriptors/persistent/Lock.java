package com.sap.engine.lib.descriptors.persistent;

import java.io.Serializable;

/**
 * The lock taken on the objects a finder loads.
 */
public class Lock implements Serializable  {

  public static final String _read = "read";
  public static final String _write = "write";

  public static final Lock read = new Lock(_read);
  public static final Lock write = new Lock(_write);

  protected String _value;

  /**
   * Null or any other string throws IllegalArgumentException.
   */
  public Lock(String arg) {
    if (_read.equals(arg)) {
      _value = arg;
      return;
    }
    if (_write.equals(arg)) {
      _value = arg;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public String getValue() {
    return _value;
  }

  public static Lock fromValue(String arg) {
    if (_read.equals(arg)) {
      return read;
    }
    if (_write.equals(arg)) {
      return write;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public static Lock fromString(String arg) {
    if (_read.equals(arg)) {
      return read;
    }
    if (_write.equals(arg)) {
      return write;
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
    return obj instanceof Lock && _value.equals(((Lock) obj)._value);
  }

  public int hashCode() {
    return _value.hashCode();
  }
}
