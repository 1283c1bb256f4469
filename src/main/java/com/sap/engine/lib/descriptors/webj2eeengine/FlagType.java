/*
 * Models a closed string enumeration with four legal values: OPTIONAL, REQUIRED, REQUISITE and
 * SUFFICIENT. A shared instance exists for each value, and fromValue and fromString return those
 * shared instances. The constructor rejects anything else, which is why equals and hashCode can
 * use _value without a null check.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import java.io.Serializable;

public class FlagType implements Serializable {
  /**
   * These are the raw strings that the constructor and the parsing methods accept, matched
   * case-sensitively.
   */
  public static final String _OPTIONAL = "OPTIONAL";
  
  public static final String _REQUIRED = "REQUIRED";
  
  public static final String _REQUISITE = "REQUISITE";
  
  public static final String _SUFFICIENT = "SUFFICIENT";
  
  /**
   * The shared instances that fromValue and fromString return.
   */
  public static final FlagType OPTIONAL = new FlagType("OPTIONAL");
  
  public static final FlagType REQUIRED = new FlagType("REQUIRED");
  
  public static final FlagType REQUISITE = new FlagType("REQUISITE");
  
  public static final FlagType SUFFICIENT = new FlagType("SUFFICIENT");
  
  protected String _value;
  
  /**
   * Accepts only the four exact strings, checked in order. Null, or a string in another case,
   * throws IllegalArgumentException with the value in the message.
   */
  public FlagType(String value) {
    if ("OPTIONAL".equals(value)) {
      this._value = value;
    } else if ("REQUIRED".equals(value)) {
      this._value = value;
    } else if ("REQUISITE".equals(value)) {
      this._value = value;
    } else if ("SUFFICIENT".equals(value)) {
      this._value = value;
    } else {
      throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
    } 
  }
  
  public String getValue() {
    return this._value;
  }
  
  /**
   * Returns an existing instance instead of creating a new one, and throws for anything else,
   * including null.
   */
  public static FlagType fromValue(String value) {
    if ("OPTIONAL".equals(value))
      return OPTIONAL; 
    if ("REQUIRED".equals(value))
      return REQUIRED; 
    if ("REQUISITE".equals(value))
      return REQUISITE; 
    if ("SUFFICIENT".equals(value))
      return SUFFICIENT; 
    throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
  }
  
  /**
   * Works the same way as fromValue, with the same accepted strings and the same exception.
   */
  public static FlagType fromString(String str) {
    if ("OPTIONAL".equals(str))
      return OPTIONAL; 
    if ("REQUIRED".equals(str))
      return REQUIRED; 
    if ("REQUISITE".equals(str))
      return REQUISITE; 
    if ("SUFFICIENT".equals(str))
      return SUFFICIENT; 
    throw new IllegalArgumentException("Invalid Enumeration value [" + str + "] passed.");
  }
  
  /**
   * Each of the four branches returns the same text as _value. The last line runs only if _value
   * lies outside the set, which the constructor does not allow.
   */
  public String toString() {
    if ("OPTIONAL".equals(this._value))
      return "OPTIONAL"; 
    if ("REQUIRED".equals(this._value))
      return "REQUIRED"; 
    if ("REQUISITE".equals(this._value))
      return "REQUISITE"; 
    if ("SUFFICIENT".equals(this._value))
      return "SUFFICIENT"; 
    return String.valueOf(this._value);
  }
  
  /**
   * Compares the wrapped strings, so new FlagType("REQUIRED") equals REQUIRED even though they are
   * different objects.
   */
  public boolean equals(Object object) {
    if (object == null || !(object instanceof FlagType))
      return false; 
    return this._value.equals(((FlagType)object)._value);
  }
  
  /**
   * Uses the string's hash, which keeps it consistent with equals.
   */
  public int hashCode() {
    return this._value.hashCode();
  }
}
