/*
 * Wraps a single nullable name and compares instances by value. equals matches two instances when
 * both names are null or the strings are equal. hashCode is the name's hash, or 0 when the name is
 * null, so it agrees with equals.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class Transient implements Serializable, Cloneable, IdenticObject {

  private String name;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof Transient)) {
      return false;
    }
    Transient typed = (Transient) object;
    if (this.name != null) {
      if (typed.name == null) {
        return false;
      }
      if (!this.name.equals(typed.name)) {
        return false;
      }
    } else if (typed.name != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int hash = 0;
    if (this.name != null) {
      hash += this.name.hashCode();
    }
    return hash;
  }

  // Identity-based id, independent of the value-based hashCode above
  public String get__ID() {
    // Comes from the instance itself, so it does not change when the name does.
    return String.valueOf(super.hashCode());
  }
}
