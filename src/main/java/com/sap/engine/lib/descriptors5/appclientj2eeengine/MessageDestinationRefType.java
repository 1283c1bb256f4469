/*
 * Pairs two nullable strings, a message destination reference name and a JNDI name. equals and
 * hashCode depend on both values, while get__ID depends only on object identity.
 */
package com.sap.engine.lib.descriptors5.appclientj2eeengine;

public class MessageDestinationRefType implements java.io.Serializable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject { 
 
  private java.lang.String _f_MessageDestinationRefName; 
 
  public void setMessageDestinationRefName(java.lang.String _MessageDestinationRefName) {
    this._f_MessageDestinationRefName = _MessageDestinationRefName;
  }
 
  public java.lang.String getMessageDestinationRefName() {
    return _f_MessageDestinationRefName;
  }
 
  private java.lang.String _f_JndiName; 
 
  public void setJndiName(java.lang.String _JndiName) {
    this._f_JndiName = _JndiName;
  }
 
  public java.lang.String getJndiName() {
    return _f_JndiName;
  }
 



  /**
   * Compares the reference name and then the JNDI name; null equals only null, and the first
   * mismatch returns false.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof MessageDestinationRefType)) {
      return false;
    }
    MessageDestinationRefType typed = (MessageDestinationRefType) object;
  
    if (_f_MessageDestinationRefName != null) {
      if (typed._f_MessageDestinationRefName == null) {
        return false;
      }
      if (!_f_MessageDestinationRefName.equals(typed._f_MessageDestinationRefName)) {
        return false;
      }
    } else if (typed._f_MessageDestinationRefName != null) { 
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
   * Sum of both string hashes, null adding 0, so overflow wraps. Swapping the two values keeps the
   * sum: "a" and "b" in either order give 97 + 98 = 195, while equals still tells the two objects
   * apart.
   */
  public int hashCode() {
    int result = 0;
    if (_f_MessageDestinationRefName != null) {
      result = result + _f_MessageDestinationRefName.hashCode();
    }
    if (_f_JndiName != null) {
      result = result + _f_JndiName.hashCode();
    }
    return result;
  }




  /**
   * Identity hash of this object as a decimal string, unaffected by the field values.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }



}
