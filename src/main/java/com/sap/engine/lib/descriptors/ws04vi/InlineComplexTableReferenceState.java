package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * Reference to a table of a complex type declared in place; it names the line type through the
 * inherited name.
 */
public class InlineComplexTableReferenceState extends TypeReferenceState implements Serializable, Cloneable {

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
    if (!(object instanceof InlineComplexTableReferenceState)) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    return super.hashCode();
  }

}
