/*
 * Pairs two nullable strings, an EJB reference name and a JNDI name, with equals and hashCode
 * based on both values and get__ID based on object identity.
 */
package com.sap.engine.lib.descriptors5.appclientj2eeengine;

public class EjbRefType implements java.io.Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject { 
 
  private java.lang.String _f_EjbRefName; 
 
  public void setEjbRefName(java.lang.String _EjbRefName) {
    this._f_EjbRefName = _EjbRefName;
  }
 
  public java.lang.String getEjbRefName() {
    return _f_EjbRefName;
  }
 
  private java.lang.String _f_JndiName; 
 
  public void setJndiName(java.lang.String _JndiName) {
    this._f_JndiName = _JndiName;
  }
 
  public java.lang.String getJndiName() {
    return _f_JndiName;
  }
 



  /**
   * Both fields must match, a null matching only another null, and the check stops at the first
   * mismatch.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof EjbRefType)) {
      return false;
    }
    EjbRefType typed = (EjbRefType) object;
  
    if (_f_EjbRefName != null) {
      if (typed._f_EjbRefName == null) {
        return false;
      }
      if (!_f_EjbRefName.equals(typed._f_EjbRefName)) {
        return false;
      }
    } else if (typed._f_EjbRefName != null) { 
      return false;
    } 
    if (_f_JndiName != null) {
      if (typed._f_JndiName == null) {
        return false;
      }
      if (!_f_JndiName.equals(typed._f_JndiName)) {
        return false;
      }
    } else if (typed._f_JndiName != null) { 
      return false;
    } 
    return true;
  }




  /**
   * Sum of the two string hashes, with null counting as 0. Swapped values give the same sum: name
   * "a" (97) with JNDI "b" (98), and the reverse, both give 195, while equals still separates
   * them.
   */
  public int hashCode() {
    int result = 0;
    if (_f_EjbRefName != null) {
      result = result + _f_EjbRefName.hashCode();
    }
    if (_f_JndiName != null) {
      result = result + _f_JndiName.hashCode();
    }
    return result;
  }




  /**
   * Object's identity hash as text, independent of the field values.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }



}
