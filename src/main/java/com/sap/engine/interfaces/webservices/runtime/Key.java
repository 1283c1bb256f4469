package com.sap.engine.interfaces.webservices.runtime;

/**
 * A name and value that identify the operation of a message (for instance the name and namespace
 * of the first body element).
 */
public class Key {

  private final String name;
  private final String value;

  public Key(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public boolean equals(Object o) {
    if (!(o instanceof Key)) {
      return false;
    }
    Key k = (Key) o;
    return eq(name, k.name) && eq(value, k.value);
  }

  public int hashCode() {
    return (name == null ? 0 : name.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
  }

  public String toString() {
    return name + "=" + value;
  }

  private static boolean eq(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }
}
