package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * Reference to a complex (structure or table) type of the virtual interface, by the type's name;
 * the name and the annotations come from TypeReferenceState.
 */
public class ComplexTypeReferenceState extends TypeReferenceState implements Serializable, Cloneable {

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
    if (!(object instanceof ComplexTypeReferenceState)) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    return super.hashCode();
  }

}
