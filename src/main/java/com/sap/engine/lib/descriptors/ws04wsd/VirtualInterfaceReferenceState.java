package com.sap.engine.lib.descriptors.ws04wsd;

import java.io.Serializable;

/**
 * Reference from a web service definition to one of its virtual interfaces, by the interface's
 * name.
 */
public class VirtualInterfaceReferenceState implements Serializable, Cloneable {

  private String name;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Field by field; two nulls count as equal.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof VirtualInterfaceReferenceState)) {
      return false;
    }
    VirtualInterfaceReferenceState typed = (VirtualInterfaceReferenceState) object;
    if (this.name != null) {
      if (!this.name.equals(typed.name)) {
        return false;
      }
    } else if (typed.name != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    if (this.name != null) {
      result += this.name.hashCode();
    }
    return result;
  }

}
