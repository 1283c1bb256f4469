package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * Common base of the SOAP extension states: a named development object.
 */
public class AbstractExtensionState extends DevelopmentObjectState implements Serializable, Cloneable {

  private String name;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Field by field; two nulls count as equal. The inherited part is compared first.
   */
  public boolean equals(Object object) {
    if (!super.equals(object)) {
      return false;
    }
    if (object == null) {
      return false;
    }
    if (!(object instanceof AbstractExtensionState)) {
      return false;
    }
    AbstractExtensionState typed = (AbstractExtensionState) object;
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
    int result = super.hashCode();
    if (this.name != null) {
      result += this.name.hashCode();
    }
    return result;
  }

}
