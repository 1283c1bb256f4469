/*
 * Serializable value object holding a name and two byte fields, with copying, equality and hashing
 * all based on those three fields.
 */
package com.sap.engine.services.adminadapter.gui;

import java.io.Serializable;

public class ServiceReference implements Serializable {

  private String name;
  private byte type;
  private byte strength;

  public byte getStrength() {
    return strength;
  }

  public void setStrength(byte strength) {
    this.strength = strength;
  }

  public byte getType() {
    return type;
  }

  public void setType(byte type) {
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Object clone() {
    // Builds the copy with the no-arg constructor rather than super.clone(), so the class need not
    // implement Cloneable; the name reference is shared with the original.
    ServiceReference tempRef = new ServiceReference();
    tempRef.name = this.name;
    tempRef.setType(this.type);
    tempRef.setStrength(this.strength);
    return tempRef;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if(obj instanceof ServiceReference) {
      ServiceReference tempRef = (ServiceReference) obj;

      // Two null names count as equal, so such references match whenever type and strength agree.
      if(this.name != null) {
        if(!this.name.equals(tempRef.name)) {
          return false;
        }
      }else{
        if(tempRef.name != null) {
          return false;
        }
      }
      if(tempRef.getType() != this.type) {
        return false;
      }
      if(tempRef.getStrength() != this.strength) {
        return false;
      }
    }else{
      return false;
    }
    return true;
  }

  public int hashCode() {
    // Uses the same three fields as equals, so equal objects hash equally; e.g. null name, type 1,
    // strength 2 gives 31*(31*0+1)+2 = 33.
    int result = (name != null) ? name.hashCode() : 0;
    result = 31 * result + type;
    result = 31 * result + strength;
    return result;
  }
}
