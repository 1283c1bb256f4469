/*
 * Adds an optional id to the string type it extends. equals first requires the inherited equals to
 * hold and then compares ids, treating two nulls as equal. hashCode adds the id hash to the
 * inherited one.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class FacesConfigFromViewIdType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable, IdenticObject {
  
  private String id;
  
  public void setId(String _value) {
    id = _value;
  }
  
  
  public String getId() {
    return id;
  }
  
  
  public boolean equals(Object object) {
    if (!super.equals(object)) {
      return false;
    }
    if (object == null ) {
      return  false;
    }
    if (! (object instanceof FacesConfigFromViewIdType ) ) {
      return  false;
    }
    FacesConfigFromViewIdType typed = (FacesConfigFromViewIdType) object;
    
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
    
    return true;
  }
  
  public int hashCode() {
    
    int ret = super.hashCode();
    
    if (id != null) {
      ret += id.hashCode();
    }
    
    return ret;
  }
  
  /**
   * Passes the inherited identifier through unchanged; the id field plays no part in it.
   */
  public String get__ID() {
    return super.get__ID();
  }
  
  
  
}
