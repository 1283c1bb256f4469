/*
 * Enumeration-style type with two scopes, "instance_local" and "cluster_wide", each with a string
 * constant and a shared instance. The constructor accepts only these two strings and throws
 * IllegalArgumentException otherwise, null included. fromValue and fromString return the shared
 * instance for a valid string. equals and hashCode use the stored string, so separately built
 * instances with the same value are interchangeable.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import java.io.Serializable;

public class Scope implements Serializable  {

  public static final String _instance_local = "instance_local";
  public static final String _cluster_wide = "cluster_wide";
  public static final Scope instance_local = new Scope(_instance_local);
  public static final Scope cluster_wide = new Scope(_cluster_wide);

  protected String _value;

  /**
   * The checks are case-sensitive and exact, so "cluster-wide" with a hyphen is rejected.
   */
  public Scope(String arg) {
    if (_instance_local.equals(arg)) {
      _value = arg;
      return;
    }
    if (_cluster_wide.equals(arg)) {
      _value = arg;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  public String getValue() {
    return _value;
  }

  /**
   * Behaves exactly like fromString; for example, fromValue("cluster_wide") returns the
   * cluster_wide object itself.
   */
  public static Scope fromValue(String arg) {
    if (_instance_local.equals(arg)) {
      return instance_local;
    }
    if (_cluster_wide.equals(arg)) {
      return cluster_wide;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  public static Scope fromString(String arg) {
    if (_instance_local.equals(arg)) {
      return instance_local;
    }
    if (_cluster_wide.equals(arg)) {
      return cluster_wide;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  /**
   * For a constructed instance the result equals getValue().
   */
  public String toString() {
    if (_instance_local.equals(_value)) {
      return _instance_local;
    }
    if (_cluster_wide.equals(_value)) {
      return _cluster_wide;
    }
    return String.valueOf(_value);
  }

  /**
   * Compares by string content, so new Scope("instance_local") equals instance_local.
   */
  public boolean equals(Object obj) {
    if (obj != null && obj instanceof Scope &&
        _value.equals(((Scope)obj)._value)) return true;
    return false;
  }

  public int hashCode() {
    return _value.hashCode();
  }
}
