package com.sap.engine.lib.descriptors.connectorj2eeengine.p1;

import java.io.Serializable;

/**
 * Enumeration with the two values "default" and "preserve"; the constructor rejects any other
 * string, so an instance never holds an unknown value.
 */
public class Space implements Serializable {
  public static final String _defaultTemp = "default";

  public static final String _preserve = "preserve";

  /**
   * Shared instances returned by fromValue and fromString; the public constructor can still build
   * other equal instances, so compare with equals, not ==.
   */
  public static final Space defaultTemp = new Space(_defaultTemp);

  public static final Space preserve = new Space(_preserve);
  
  protected String _value;
  
  /**This constructor set the enum value according the string passed.
   * If the string not match one of the exist enum values then exception is thrown.
   */
  public Space(String string) {
    // A null string fails both equals checks and ends in IllegalArgumentException.
    if (_defaultTemp.equals(string))
      _value = string;
    else if (_preserve.equals(string))
      _value = string;
    else
      throw new IllegalArgumentException("Invalid Enumeration value [" + string + "] passed.");
  }

  /**returns the enum string value.
   */
  public String getValue() {
    return _value;
  }

  /**Returns the enum element matching the string value passed.
   * If the passed string not match any of exist element constant then the exception is thrown
   */
  public static Space fromValue(String value) {
    // A null or unknown value throws IllegalArgumentException instead of returning null.
    if (_defaultTemp.equals(value))
      return defaultTemp;
    else if (_preserve.equals(value))
      return preserve;
    else
      throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
  }

  /**Returns the enum element matching the string value passed.
   * If the passed string not match any of exist element constant then the exception is thrown
   */
  public static Space fromString(String string) {
    if (_defaultTemp.equals(string))
      return defaultTemp;
    else if (_preserve.equals(string))
      return preserve;
    else
      throw new IllegalArgumentException("Invalid Enumeration value [" + string + "] passed.");
  }

  /**returns the enum string value.
   */
  public String toString() {
    if (_defaultTemp.equals(_value))
      return _defaultTemp;
    else if (_preserve.equals(_value))
      return _preserve;
    else
      return String.valueOf(_value);
  }

  /** return true if the object passed is other enum contating the same value.
   */
  public boolean equals(Object o) {
    // Equality rests only on the string value, so a constructed instance equals the shared
    // constant with the same value.
    if ((o == null) || (!(o instanceof Space)))
      return false;
    else
      if (_value.equals(((Space) o)._value))
        return true;
      else
        return false;
  }

  /**returns hash code of the enum.
   */
  public int hashCode() {
    // Consistent with equals because both use only _value.
    return _value.hashCode();
  }
}
