/*
 * Holds one cookie's settings: its type, path, domain and maximum age. Path starts as "/" and
 * maximum age as -1, while type and domain start unset. Each setter stores its argument as given,
 * including null. equals and hashCode compare all four fields, treating two nulls as equal.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class CookieType implements Serializable, Cloneable, IdenticObject {
  /**
   * Starts as null, and the setters never check it.
   */
  private CookieTypeType _f_Type;
  
  /**
   * Applies when a descriptor gives no path, and is compared in equals like any explicit value.
   */
  private String _f_Path = "/";
  
  private String _f_Domain;
  
  /**
   * Starts at -1. Setting null is allowed and is then compared as null.
   */
  private Integer _f_MaxAge = new Integer(-1);
  
  public void setType(CookieTypeType Type) {
    this._f_Type = Type;
  }
  
  public CookieTypeType getType() {
    return this._f_Type;
  }
  
  public void setPath(String Path) {
    this._f_Path = Path;
  }
  
  public String getPath() {
    return this._f_Path;
  }
  
  public void setDomain(String Domain) {
    this._f_Domain = Domain;
  }
  
  public String getDomain() {
    return this._f_Domain;
  }
  
  public void setMaxAge(Integer MaxAge) {
    this._f_MaxAge = MaxAge;
  }
  
  public Integer getMaxAge() {
    return this._f_MaxAge;
  }
  
  /**
   * Fields are checked in order: type, path, domain, then maximum age. Two objects match only if,
   * for every field, both values are null or both are equal.
   */
  public boolean equals(Object object) {
    if (object == null)
      return false; 
    if (!(object instanceof CookieType))
      return false; 
    CookieType typed = (CookieType)object;
    if (this._f_Type != null) {
      if (typed._f_Type == null)
        return false; 
      if (!this._f_Type.equals(typed._f_Type))
        return false; 
    } else if (typed._f_Type != null) {
      return false;
    } 
    if (this._f_Path != null) {
      if (typed._f_Path == null)
        return false; 
      if (!this._f_Path.equals(typed._f_Path))
        return false; 
    } else if (typed._f_Path != null) {
      return false;
    } 
    if (this._f_Domain != null) {
      if (typed._f_Domain == null)
        return false; 
      if (!this._f_Domain.equals(typed._f_Domain))
        return false; 
    } else if (typed._f_Domain != null) {
      return false;
    } 
    if (this._f_MaxAge != null) {
      if (typed._f_MaxAge == null)
        return false; 
      if (!this._f_MaxAge.equals(typed._f_MaxAge))
        return false; 
    } else if (typed._f_MaxAge != null) {
      return false;
    } 
    return true;
  }
  
  /**
   * Adds the hash of each non-null field, so a field set to null contributes 0. A new object's
   * hash is the sum of the hashes of "/" and Integer(-1).
   */
  public int hashCode() {
    int result = 0;
    if (this._f_Type != null)
      result += this._f_Type.hashCode(); 
    if (this._f_Path != null)
      result += this._f_Path.hashCode(); 
    if (this._f_Domain != null)
      result += this._f_Domain.hashCode(); 
    if (this._f_MaxAge != null)
      result += this._f_MaxAge.hashCode(); 
    return result;
  }
  
  /**
   * Based on object identity, so it differs between objects that are equal.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
