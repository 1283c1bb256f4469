/*
 * Pairs two nullable strings, a message destination name and a JNDI name. equals and hashCode
 * depend on both values, and get__ID reflects object identity only.
 */
package com.sap.engine.lib.descriptors5.appclientj2eeengine;

public class MessageDestinationType implements java.io.Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject { 
 
  private java.lang.String _f_MessageDestinationName; 
 
  public void setMessageDestinationName(java.lang.String _MessageDestinationName) {
    this._f_MessageDestinationName = _MessageDestinationName;
  }
 
  public java.lang.String getMessageDestinationName() {
    return _f_MessageDestinationName;
  }
 
  private java.lang.String _f_JndiName; 
 
  public void setJndiName(java.lang.String _JndiName) {
    this._f_JndiName = _JndiName;
  }
 
  public java.lang.String getJndiName() {
    return _f_JndiName;
  }
 



  /**
   * Checks the destination name and then the JNDI name; a null matches only a null, and the first
   * mismatch returns false.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof MessageDestinationType)) {
      return false;
    }
    MessageDestinationType typed = (MessageDestinationType) object;
  
    if (_f_MessageDestinationName != null) {
      if (typed._f_MessageDestinationName == null) {
        return false;
      }
      if (!_f_MessageDestinationName.equals(typed._f_MessageDestinationName)) {
        return false;
      }
    } else if (typed._f_MessageDestinationName != null) { 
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
   * Adds both string hashes, with null contributing 0 and int overflow wrapping. Values swapped
   * between the two fields give the same result, for example 97 + 98 = 195 for "a" and "b" either
   * way round, while equals distinguishes them.
   */
  public int hashCode() {
    int result = 0;
    if (_f_MessageDestinationName != null) {
      result = result + _f_MessageDestinationName.hashCode();
    }
    if (_f_JndiName != null) {
      result = result + _f_JndiName.hashCode();
    }
    return result;
  }




  /**
   * Object's identity hash as text, so it stays the same when the fields change.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }



}
