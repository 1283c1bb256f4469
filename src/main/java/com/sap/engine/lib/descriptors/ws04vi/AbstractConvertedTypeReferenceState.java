package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * Common base of the converted type and converted table references; the referenced name is
 * the inherited one.
 */
public class AbstractConvertedTypeReferenceState extends TypeReferenceState implements Serializable, Cloneable {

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
    if (!(object instanceof AbstractConvertedTypeReferenceState)) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    return super.hashCode();
  }

}
