package com.sap.engine.lib.descriptors.persistent;

import java.io.Serializable;

/**
 * How the beans' data is locked: locally, through the table locks, or administratively.
 */
public class Type implements Serializable  {

  public static final String _Local = "Local";
  public static final String _Table = "Table";
  public static final String _Administrative = "Administrative";

  public static final Type Local = new Type(_Local);
  public static final Type Table = new Type(_Table);
  public static final Type Administrative = new Type(_Administrative);

  protected String _value;

  /**
   * Null or any other string throws IllegalArgumentException.
   */
  public Type(String arg) {
    if (_Local.equals(arg)) {
      _value = arg;
      return;
    }
    if (_Table.equals(arg)) {
      _value = arg;
      return;
    }
    if (_Administrative.equals(arg)) {
      _value = arg;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public String getValue() {
    return _value;
  }

  public static Type fromValue(String arg) {
    if (_Local.equals(arg)) {
      return Local;
    }
    if (_Table.equals(arg)) {
      return Table;
    }
    if (_Administrative.equals(arg)) {
      return Administrative;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public static Type fromString(String arg) {
    if (_Local.equals(arg)) {
      return Local;
    }
    if (_Table.equals(arg)) {
      return Table;
    }
    if (_Administrative.equals(arg)) {
      return Administrative;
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
    return obj instanceof Type && _value.equals(((Type) obj)._value);
  }

  public int hashCode() {
    return _value.hashCode();
  }
}
