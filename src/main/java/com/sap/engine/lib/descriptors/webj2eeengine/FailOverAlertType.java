/*
 * Holds a failover alert message and a timeout. The timeout starts at 120000 unless it is set.
 * Both values may be set to null, and equality and hashing depend on both.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class FailOverAlertType implements Serializable, Cloneable, IdenticObject {
  private String _f_Message;
  
  /**
   * This default is part of equality, so two new objects are equal.
   */
  private Integer _f_Timeout = new Integer(120000);
  
  public void setMessage(String Message) {
    this._f_Message = Message;
  }
  
  public String getMessage() {
    return this._f_Message;
  }
  
  public void setTimeout(Integer Timeout) {
    this._f_Timeout = Timeout;
  }
  
  public Integer getTimeout() {
    return this._f_Timeout;
  }
  
  /**
   * Null-safe for each field: two null messages match, but a null against a non-null value does
   * not.
   */
  public boolean equals(Object object) {
    if (object == null)
      return false; 
    if (!(object instanceof FailOverAlertType))
      return false; 
    FailOverAlertType typed = (FailOverAlertType)object;
    if (this._f_Message != null) {
      if (typed._f_Message == null)
        return false; 
      if (!this._f_Message.equals(typed._f_Message))
        return false; 
    } else if (typed._f_Message != null) {
      return false;
    } 
    if (this._f_Timeout != null) {
      if (typed._f_Timeout == null)
        return false; 
      if (!this._f_Timeout.equals(typed._f_Timeout))
        return false; 
    } else if (typed._f_Timeout != null) {
      return false;
    } 
    return true;
  }
  
  /**
   * Adds the hash of each non-null field. For example, a new object with no message hashes to
   * Integer(120000).hashCode(), which is 120000.
   */
  public int hashCode() {
    int result = 0;
    if (this._f_Message != null)
      result += this._f_Message.hashCode(); 
    if (this._f_Timeout != null)
      result += this._f_Timeout.hashCode(); 
    return result;
  }
  
  /**
   * The identity-based ID differs even for objects that are equal.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
