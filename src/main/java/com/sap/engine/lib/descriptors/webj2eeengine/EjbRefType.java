/*
 * Links an EJB reference name to a JNDI name. The two values are kept as plain strings with no
 * validation. Objects compare and hash by those two values.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class EjbRefType implements Serializable, Cloneable, IdenticObject {
  /**
   * Holds the reference name exactly as set, which may be null.
   */
  private String _f_EjbRefName;
  
  private String _f_JndiName;
  
  public void setEjbRefName(String EjbRefName) {
    this._f_EjbRefName = EjbRefName;
  }
  
  public String getEjbRefName() {
    return this._f_EjbRefName;
  }
  
  public void setJndiName(String JndiName) {
    this._f_JndiName = JndiName;
  }
  
  public String getJndiName() {
    return this._f_JndiName;
  }
  
  /**
   * Compares the reference name, then the JNDI name, with null-safe checks, and returns false at
   * the first difference.
   */
  public boolean equals(Object object) {
    if (object == null)
      return false; 
    if (!(object instanceof EjbRefType))
      return false; 
    EjbRefType typed = (EjbRefType)object;
    if (this._f_EjbRefName != null) {
      if (typed._f_EjbRefName == null)
        return false; 
      if (!this._f_EjbRefName.equals(typed._f_EjbRefName))
        return false; 
    } else if (typed._f_EjbRefName != null) {
      return false;
    } 
    if (this._f_JndiName != null) {
      if (typed._f_JndiName == null)
        return false; 
      if (!this._f_JndiName.equals(typed._f_JndiName))
        return false; 
    } else if (typed._f_JndiName != null) {
      return false;
    } 
    return true;
  }
  
  /**
   * Null fields add nothing, so an object with both fields null hashes to 0.
   */
  public int hashCode() {
    int result = 0;
    if (this._f_EjbRefName != null)
      result += this._f_EjbRefName.hashCode(); 
    if (this._f_JndiName != null)
      result += this._f_JndiName.hashCode(); 
    return result;
  }
  
  /**
   * Each object gets its own ID, even when it equals another object.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
