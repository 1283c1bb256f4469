/*
 * Models a closed string enumeration with exactly two legal values, SERVICE and INTERFACE. Callers
 * normally use the two shared instances, obtained directly or through fromValue or fromString.
 * Equality and hashing depend only on the wrapped string, so an instance created with the
 * constructor still equals the matching shared instance.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import java.io.Serializable;

public class ComponentTypeType implements Serializable {
  /**
   * These raw strings are what getValue returns and what the parsing methods accept.
   */
  public static final String _SERVICE = "SERVICE";
  
  public static final String _INTERFACE = "INTERFACE";
  
  public static final ComponentTypeType SERVICE = new ComponentTypeType("SERVICE");
  
  public static final ComponentTypeType INTERFACE = new ComponentTypeType("INTERFACE");
  
  protected String _value;
  
  /**
   * Rejects any other string, including null, with IllegalArgumentException. For example,
   * "service" fails because the match is case-sensitive.
   */
  public ComponentTypeType(String value) {
    if ("SERVICE".equals(value)) {
      this._value = value;
    } else if ("INTERFACE".equals(value)) {
      this._value = value;
    } else {
      throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
    } 
  }
  
  public String getValue() {
    return this._value;
  }
  
  /**
   * Returns the shared instance instead of a new one, and throws for unknown or null input.
   */
  public static ComponentTypeType fromValue(String value) {
    if ("SERVICE".equals(value))
      return SERVICE; 
    if ("INTERFACE".equals(value))
      return INTERFACE; 
    throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
  }
  
  /**
   * Behaves exactly like fromValue.
   */
  public static ComponentTypeType fromString(String str) {
    if ("SERVICE".equals(str))
      return SERVICE; 
    if ("INTERFACE".equals(str))
      return INTERFACE; 
    throw new IllegalArgumentException("Invalid Enumeration value [" + str + "] passed.");
  }
  
  /**
   * The final line runs only if _value holds something other than the two legal strings, which the
   * constructor prevents; a null would print as "null".
   */
  public String toString() {
    if ("SERVICE".equals(this._value))
      return "SERVICE"; 
    if ("INTERFACE".equals(this._value))
      return "INTERFACE"; 
    return String.valueOf(this._value);
  }
  
  /**
   * Compares the strings, not the references, so separately constructed instances with the same
   * value are equal.
   */
  public boolean equals(Object object) {
    if (object == null || !(object instanceof ComponentTypeType))
      return false; 
    return this._value.equals(((ComponentTypeType)object)._value);
  }
  
  public int hashCode() {
    return this._value.hashCode();
  }
}
