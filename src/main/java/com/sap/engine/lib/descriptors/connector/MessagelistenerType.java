/*
 * Holds an optional id plus a single message listener class type and an activation spec, each set
 * and read directly with no copying or validation. equals compares all three fields by value with
 * null matching only null, and hashCode sums their hashes so equal objects hash alike; get__ID
 * instead gives an identity-based string.
 */
package com.sap.engine.lib.descriptors.connector;

import java.io.Serializable;

public class MessagelistenerType implements Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {
  
  private String _a_Id;
  
  
  public void setId(String _Id) {
    _a_Id = _Id;
  }
  
  
  public String getId() {
    return _a_Id;
  }
  
  
  private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType _f_MessagelistenerType;
  
  
  /**
   * Stores the reference as given, so later changes to that object show through this one; null is
   * accepted.
   */
  public void setMessagelistenerType(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType _MessagelistenerType) {
    
    _f_MessagelistenerType = _MessagelistenerType;
  }
  
  
  public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getMessagelistenerType() {
    
    return _f_MessagelistenerType;
  }
  
  
  private ActivationspecType _f_Activationspec;
  
  
  public void setActivationspec(ActivationspecType _Activationspec) {
    
    _f_Activationspec = _Activationspec;
  }
  
  
  public ActivationspecType getActivationspec() {
    
    return _f_Activationspec;
  }
  
  
  public boolean equals(Object object) {
    if (object == null) 
      return false;
    
    if (!(object instanceof MessagelistenerType)) 
      return false;
    
    MessagelistenerType typed = (MessagelistenerType) object;
    // Each field check treats two nulls as equal and a null against a non-null as unequal,
    // returning at the first difference.
    if (_a_Id != null) {
      if (typed._a_Id == null) 
        return false;
      
      if (!_a_Id.equals(typed._a_Id)) 
        return false;
      
    } else {
      if (typed._a_Id != null) 
        return false;
      
    }
    
    if (_f_MessagelistenerType != null) {
      if (typed._f_MessagelistenerType == null) 
        return false;
      
      if (!_f_MessagelistenerType.equals(typed._f_MessagelistenerType)) 
        return false;
      
    } else {
      if (typed._f_MessagelistenerType != null) 
        return false;
      
    }
    
    if (_f_Activationspec != null) {
      if (typed._f_Activationspec == null) 
        return false;
      
      if (!_f_Activationspec.equals(typed._f_Activationspec)) 
        return false;
      
    } else {
      if (typed._f_Activationspec != null) 
        return false;
      
    }
    
    return true;
  }
  
  
  public int hashCode() {
    // Null fields add nothing, so an object with all three fields null hashes to 0.
    int result = 0;
    if (_a_Id != null) {
      result += _a_Id.hashCode();
    }
    if (_f_MessagelistenerType != null) {
      result += _f_MessagelistenerType.hashCode();
    }
    if (_f_Activationspec != null) {
      result += _f_Activationspec.hashCode();
    }
    
    return result;
  }
  
  
  
  /**
   * Identity-based string from Object.hashCode, independent of the field values compared in
   * equals.
   */
  public java.lang.String get__ID() {
    return String.valueOf(super.hashCode());
  }
  
}
