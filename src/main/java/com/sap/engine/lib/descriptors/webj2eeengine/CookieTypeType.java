package com.sap.engine.lib.descriptors.webj2eeengine;

import java.io.Serializable;

/**
 * Enumeration of two cookie kinds; unknown strings, including null, throw
 * IllegalArgumentException.
 */
public class CookieTypeType implements Serializable {
  public static final String _SESSION = "SESSION";
  
  public static final String _APPLICATION = "APPLICATION";
  
  public static final CookieTypeType SESSION = new CookieTypeType("SESSION");
  
  public static final CookieTypeType APPLICATION = new CookieTypeType("APPLICATION");
  
  protected String _value;
  
  /**
   * Public, so instances other than SESSION and APPLICATION may exist; compare with equals.
   */
  public CookieTypeType(String value) {
    if ("SESSION".equals(value)) {
      this._value = value;
    } else if ("APPLICATION".equals(value)) {
      this._value = value;
    } else {
      throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
    } 
  }
  
  public String getValue() {
    return this._value;
  }
  
  public static CookieTypeType fromValue(String value) {
    if ("SESSION".equals(value))
      return SESSION; 
    if ("APPLICATION".equals(value))
      return APPLICATION; 
    throw new IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
  }
  
  public static CookieTypeType fromString(String str) {
    if ("SESSION".equals(str))
      return SESSION; 
    if ("APPLICATION".equals(str))
      return APPLICATION; 
    throw new IllegalArgumentException("Invalid Enumeration value [" + str + "] passed.");
  }
  
  /**
   * Each branch returns _value's own text, so the result is always the stored value.
   */
  public String toString() {
    if ("SESSION".equals(this._value))
      return "SESSION"; 
    if ("APPLICATION".equals(this._value))
      return "APPLICATION"; 
    return String.valueOf(this._value);
  }
  
  public boolean equals(Object object) {
    if (object == null || !(object instanceof CookieTypeType))
      return false; 
    // _value is never null after construction, so this cannot throw.
    return this._value.equals(((CookieTypeType)object)._value);
  }
  
  public int hashCode() {
    return this._value.hashCode();
  }
}
