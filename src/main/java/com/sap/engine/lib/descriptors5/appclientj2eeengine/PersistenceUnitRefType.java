/*
 * Pairs two nullable strings, a persistence unit reference name and a JNDI name. equals and
 * hashCode depend on both values, and get__ID depends only on object identity.
 */
package com.sap.engine.lib.descriptors5.appclientj2eeengine;

public class PersistenceUnitRefType implements java.io.Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject { 
 
  private java.lang.String _f_PersistenceUnitRefName; 
 
  public void setPersistenceUnitRefName(java.lang.String _PersistenceUnitRefName) {
    this._f_PersistenceUnitRefName = _PersistenceUnitRefName;
  }
 
  public java.lang.String getPersistenceUnitRefName() {
    return _f_PersistenceUnitRefName;
  }
 
  private java.lang.String _f_JndiName; 
 
  public void setJndiName(java.lang.String _JndiName) {
    this._f_JndiName = _JndiName;
  }
 
  public java.lang.String getJndiName() {
    return _f_JndiName;
  }
 



  /**
   * Checks the unit reference name and then the JNDI name; null equals only null, and the first
   * mismatch returns false.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof PersistenceUnitRefType)) {
      return false;
    }
    PersistenceUnitRefType typed = (PersistenceUnitRefType) object;
  
    if (_f_PersistenceUnitRefName != null) {
      if (typed._f_PersistenceUnitRefName == null) {
        return false;
      }
      if (!_f_PersistenceUnitRefName.equals(typed._f_PersistenceUnitRefName)) {
        return false;
      }
    } else if (typed._f_PersistenceUnitRefName != null) { 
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
   * Sum of both string hashes, null adding 0, with int overflow wrapping. Exchanging the two
   * values gives the same sum, for example 195 for "a" (97) and "b" (98) either way, while equals
   * still tells them apart.
   */
  public int hashCode() {
    int result = 0;
    if (_f_PersistenceUnitRefName != null) {
      result = result + _f_PersistenceUnitRefName.hashCode();
    }
    if (_f_JndiName != null) {
      result = result + _f_JndiName.hashCode();
    }
    return result;
  }




  /**
   * Decimal form of Object's identity hash, independent of the two names.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }



}
