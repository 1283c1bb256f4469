/*
 * Holds an optional id attribute and an ordered list of message listener entries. The list is
 * replaced whole through the array setter and read back as a fresh array, so callers never share
 * the internal list. equals and hashCode work on the id and listeners by value, while get__ID
 * reports an identity-based string.
 */
package com.sap.engine.lib.descriptors.connector;

import java.io.Serializable;

public class MessageadapterType implements Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {
  
  private String _a_Id;
  
  
  public void setId(String _Id) {
    _a_Id = _Id;
  }
  
  
  public String getId() {
    return _a_Id;
  }
  
  
  /**
   * Starts empty and the setter skips nulls, so it never holds null entries and getMessagelistener
   * never returns null.
   */
  private java.util.ArrayList _f_Messagelistener = new java.util.ArrayList();
  
  
  public void setMessagelistener(MessagelistenerType[] _Messagelistener) {
    // Clearing first makes this a replacement: null or an empty array leaves zero listeners, and
    // {a, null, b} stores a then b.
    _f_Messagelistener.clear();
    
    if (_Messagelistener != null) 
      for (int i6 = 0; i6 < _Messagelistener.length; i6++) {
        if (_Messagelistener[i6] == null) 
          continue;
        _f_Messagelistener.add(_Messagelistener[i6]);
      }
    
  }
  
  
  public MessagelistenerType[] getMessagelistener() {
    MessagelistenerType[] result = new MessagelistenerType[_f_Messagelistener.size()];
    _f_Messagelistener.toArray(result);
    
    return result;
  }
  
  
  public boolean equals(Object object) {
    if (object == null) 
      return false;
    
    if (!(object instanceof MessageadapterType)) 
      return false;
    
    MessageadapterType typed = (MessageadapterType) object;
    if (_a_Id != null) {
      if (typed._a_Id == null) 
        return false;
      
      if (!_a_Id.equals(typed._a_Id)) 
        return false;
      
    } else {
      if (typed._a_Id != null) 
        return false;
      
    }
    
    // Compared position by position, so the same listeners in another order make the objects
    // unequal.
    MessagelistenerType[] _f_Messagelistener1 = getMessagelistener();
    MessagelistenerType[] _f_Messagelistener2 = typed.getMessagelistener();
    if (_f_Messagelistener1 != null) {
      if (_f_Messagelistener2 == null) 
        return false;
      
      if (_f_Messagelistener1.length != _f_Messagelistener2.length)
        return false;

      for (int i1 = 0; i1 < _f_Messagelistener1.length; i1++) {
        if (_f_Messagelistener1[i1] != null) {
          if (_f_Messagelistener2[i1] == null) 
            return false;
          
          if (!_f_Messagelistener1[i1].equals(_f_Messagelistener2[i1])) 
            return false;
          
        } else {
          if (_f_Messagelistener2[i1] != null) 
            return false;
          
        }
      }
    } else {
      if (_f_Messagelistener2 != null) 
        return false;
      
    }
    
    return true;
  }
  
  
  public int hashCode() {
    // Sum of hashes, so order is ignored. Example: id "a" (hash 97) with no listeners gives 97.
    int result = 0;
    if (_a_Id != null) {
      result += _a_Id.hashCode();
    }
    MessagelistenerType[] _f_Messagelistener1 = getMessagelistener();
    if (_f_Messagelistener1 != null) {
      for (int i1 = 0; i1 < _f_Messagelistener1.length; i1++) {
        if (_f_Messagelistener1[i1] != null) {
          result += _f_Messagelistener1[i1].hashCode();
        }
      }
    }
    
    return result;
  }
  
  
  
  /**
   * Identity hash from Object, not the value-based hashCode above, so equal instances can differ
   * here.
   */
  public java.lang.String get__ID() {
    return String.valueOf(super.hashCode());
  }
  
}
