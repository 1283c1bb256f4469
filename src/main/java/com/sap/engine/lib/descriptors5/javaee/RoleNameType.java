/*
 * Adds an optional id to the inherited String value; equals and hashCode build on the parent's
 * result with that id, and get__ID simply returns the parent's value.
 */
package com.sap.engine.lib.descriptors5.javaee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class RoleNameType extends String implements Serializable, IdenticObject 
{
  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return this.id;
  }



  public boolean equals(Object object) {
    // The parent comparison runs first, so any mismatch there settles the result before the id is
    // checked.
    if(super.equals(object) == false) return false;
    if(object == null) return false;
    if(!(object instanceof RoleNameType)) return false;
    RoleNameType typed = (RoleNameType) object;
    if(id != null) {
      if(typed.id == null) return false;
      if(!id.equals(typed.id)) return false;
    } else if(typed.id != null) return false;
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    if(id != null) result += id.hashCode();
    return result;
  }

  public java.lang.String get__ID() {
    return super.get__ID();
  }
}
