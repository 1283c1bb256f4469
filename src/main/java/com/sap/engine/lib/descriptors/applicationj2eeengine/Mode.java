/*
 * Enumeration-style type for four modes: "manual", "lazy", "always" and "disabled", each with a
 * string constant and a shared instance. The constructor accepts only those four strings and
 * throws IllegalArgumentException for anything else, including null. fromValue and fromString map
 * a string to the shared instance in the same way. The constructor is public, so separate
 * instances with the same value can exist, and equals and hashCode therefore go by the stored
 * string.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import java.io.Serializable;

public class Mode implements Serializable  {

  public static final String _manual = "manual";
  public static final String _lazy = "lazy";
  public static final String _always = "always";
  public static final String _disabled = "disabled";
  public static final Mode manual = new Mode(_manual);
  public static final Mode lazy = new Mode(_lazy);
  public static final Mode always = new Mode(_always);
  public static final Mode disabled = new Mode(_disabled);

  protected String _value;

  /**
   * The checks are case-sensitive, so "Lazy" is rejected.
   */
  public Mode(String arg) {
    if (_manual.equals(arg)) {
      _value = arg;
      return;
    }
    if (_lazy.equals(arg)) {
      _value = arg;
      return;
    }
    if (_always.equals(arg)) {
      _value = arg;
      return;
    }
    if (_disabled.equals(arg)) {
      _value = arg;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  public String getValue() {
    return _value;
  }

  /**
   * fromValue and fromString behave identically; for example, fromValue("lazy") returns the very
   * object Mode.lazy.
   */
  public static Mode fromValue(String arg) {
    if (_manual.equals(arg)) {
      return manual;
    }
    if (_lazy.equals(arg)) {
      return lazy;
    }
    if (_always.equals(arg)) {
      return always;
    }
    if (_disabled.equals(arg)) {
      return disabled;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  public static Mode fromString(String arg) {
    if (_manual.equals(arg)) {
      return manual;
    }
    if (_lazy.equals(arg)) {
      return lazy;
    }
    if (_always.equals(arg)) {
      return always;
    }
    if (_disabled.equals(arg)) {
      return disabled;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");

  }

  /**
   * Each branch returns the constant equal to _value, so for a constructed instance the result is
   * the same as getValue().
   */
  public String toString() {
    if (_manual.equals(_value)) {
      return _manual;
    }
    if (_lazy.equals(_value)) {
      return _lazy;
    }
    if (_always.equals(_value)) {
      return _always;
    }
    if (_disabled.equals(_value)) {
      return _disabled;
    }
    return String.valueOf(_value);
  }

  /**
   * Compares string content, so new Mode("lazy") equals Mode.lazy although the two are different
   * objects.
   */
  public boolean equals(Object obj) {
    if (obj != null && obj instanceof Mode &&
        _value.equals(((Mode)obj)._value)) return true;
    return false;
  }

  /**
   * Hashes the same string that equals compares, keeping the two consistent.
   */
  public int hashCode() {
    return _value.hashCode();
  }
}
