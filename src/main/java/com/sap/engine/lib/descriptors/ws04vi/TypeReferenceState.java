/*
 * Adds a single name to the inherited DevelopmentObjectState and extends its equals and hashCode
 * to cover that name.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class TypeReferenceState extends DevelopmentObjectState implements Serializable, Cloneable {

  /**
   * Name
   */
  private String name;

  /**
   * @param name The name to set.
   */
  public void setName(String name) {
    this.name = name;
  }
  public String getName() {
    return name;
  }

  /**
   * @return boolean
   * @param object
   */
  public boolean equals(Object object) {
    // The inherited state must match first; then the names must both be null or be equal strings.
    if (!super.equals(object)) {
      return false;
    }
    if (object == null) {
      return false;
    }
    if (!(object instanceof TypeReferenceState)) {
      return false;
    }
    TypeReferenceState typedObject = (TypeReferenceState)object;

    if (name != null) {
      if (typedObject.name == null) {
        return false;
      }
      if (!name.equals(typedObject.name)) {
        return false;
      }
    } else {
      if (typedObject.name != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * @return int
   */
  public int hashCode() {
    // The inherited hash plus the name's hash; a null name adds nothing.
    int hashCode = super.hashCode();
    if (name != null) {
      hashCode += name.hashCode();
    }
    return hashCode;
  }

}
