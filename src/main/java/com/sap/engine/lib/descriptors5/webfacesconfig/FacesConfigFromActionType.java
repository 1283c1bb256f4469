/*
 * Holds a text value with an optional id attribute; both are plain strings with no checks on set.
 * equals treats two instances as equal when each field matches by String.equals or is null in
 * both. hashCode adds the hashes of the non-null fields, so equal objects get equal hashes.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class FacesConfigFromActionType implements Serializable, IdenticObject {
  
  private String id;
  
  public void setId(String _value) {
    id = _value;
  }
  
  
  public String getId() {
    return id;
  }
  
  private String value;
  
  public void set_value(String _value) {
    value = _value;
  }
  
  
  public String get_value() {
    return value;
  }
  
  
  
  public boolean equals(Object object) {
    if (object == null ) {
      return  false;
    }
    if (! (object instanceof FacesConfigFromActionType ) ) {
      return  false;
    }
    FacesConfigFromActionType typed = (FacesConfigFromActionType) object;
    
    if (id != null) {
      
      if( typed.id == null) {
        return false;
      }
      if(!id.equals(typed.id)) {
        return false;
      }
    }
    else if (typed.id != null) {
      return  false;
    }
    
    if (value != null) {
      
      if( typed.value == null) {
        return false;
      }
      if(!value.equals(typed.value)) {
        return false;
      }
    }
    else if (typed.value != null) {
      return  false;
    }
    
    return true;
  }
  
  public int hashCode() {
    
    int ret = 0;
    
    if (id != null) {
      ret += id.hashCode();
    }
    if (value != null) {
      ret += value.hashCode();
    }
    return ret;
  }
  
  /**
   * Based on the hash inherited from Object, not on id or value, so two equal instances can return
   * different strings.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
  
  
  
  
}
