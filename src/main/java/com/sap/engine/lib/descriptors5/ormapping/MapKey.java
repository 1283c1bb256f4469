/*
 * Wraps one optional name string. Equals holds when both names are null or equal, and hashCode is
 * the name's hash or 0 when the name is null. get__ID returns Object's identity hash as a string
 * instead.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class MapKey implements Serializable, Cloneable, IdenticObject {

  private String name;

  public void setName(String value) {
    this.name = value;
  }

  public String getName() {
    return name;
  }

  public boolean equals(Object other) {
    if(other == null) return false;
    if(!(other instanceof MapKey)) return false;
    MapKey obj = (MapKey) other;
    if(this.name != null) {
      if(obj.name == null) return false;
      if(!this.name.equals(obj.name)) return false;
    }
    else if(obj.name != null) return false;
    return true;
  }

  public int hashCode() {
    int result = 0;
    if(this.name != null) result += this.name.hashCode();
    return result;
  }

  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
