/*
 * Adds an optional id attribute to the javaee String base type, and checks that id in equality and
 * hashing on top of whatever the superclass compares.
 */
package com.sap.engine.lib.descriptors5.ejb;

import java.io.Serializable;

public class MethodNameType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable {
  public MethodNameType() {
  }

  private static final long serialVersionUID = 3027651053058824108L;
  private String id;
  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  /**
   * The superclass comparison must pass first. Then o must also be a MethodNameType whose id is
   * equal, and two null ids count as equal.
   */
  public boolean equals(Object o) {
    boolean result = super.equals(o);
    if (!result) {
      return false;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof MethodNameType)) {
      return false;
    }
    MethodNameType c = (MethodNameType) o;
    if (this.id != null) {
      if (c.id == null) {
        return false;
      } else if (!this.id.equals(c.id)) {
        return false;
      }
    } else {
      if (c.id != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Adds the id's hash to the superclass hash; a null id adds nothing.
   */
  public int hashCode() {
    int result = super.hashCode();
    if (this.id != null) {
      result += this.id.hashCode();
    }
    return result;
  }
}
