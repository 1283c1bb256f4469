package com.sap.engine.lib.descriptors.applicationj2eeengine;

import java.io.Serializable;

/**
 * The kind of component a reference target names: an application, a library, a service or an interface.
 */
public class TargetType implements Serializable  {

  public static final String _application = "application";
  public static final String _library = "library";
  public static final String _service = "service";
  public static final String _interface = "interface";

  public static final TargetType application = new TargetType(_application);
  public static final TargetType library = new TargetType(_library);
  public static final TargetType service = new TargetType(_service);
  public static final TargetType interface_ = new TargetType(_interface);

  protected String _value;

  /**
   * Null or any other string throws IllegalArgumentException.
   */
  public TargetType(String arg) {
    if (_application.equals(arg)) {
      _value = arg;
      return;
    }
    if (_library.equals(arg)) {
      _value = arg;
      return;
    }
    if (_service.equals(arg)) {
      _value = arg;
      return;
    }
    if (_interface.equals(arg)) {
      _value = arg;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public String getValue() {
    return _value;
  }

  public static TargetType fromValue(String arg) {
    if (_application.equals(arg)) {
      return application;
    }
    if (_library.equals(arg)) {
      return library;
    }
    if (_service.equals(arg)) {
      return service;
    }
    if (_interface.equals(arg)) {
      return interface_;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public static TargetType fromString(String arg) {
    if (_application.equals(arg)) {
      return application;
    }
    if (_library.equals(arg)) {
      return library;
    }
    if (_service.equals(arg)) {
      return service;
    }
    if (_interface.equals(arg)) {
      return interface_;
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
    return obj instanceof TargetType && _value.equals(((TargetType) obj)._value);
  }

  public int hashCode() {
    return _value.hashCode();
  }
}
