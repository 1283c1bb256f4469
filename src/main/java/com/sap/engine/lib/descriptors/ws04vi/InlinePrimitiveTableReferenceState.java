package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * Reference to a table of a primitive type declared in place: the table's dimension and the
 * line type (the primitive's class name) besides the inherited name.
 */
public class InlinePrimitiveTableReferenceState extends TypeReferenceState implements Serializable, Cloneable {

  private int dimension;
  private String lineType;

  public void setDimension(int dimension) {
    this.dimension = dimension;
  }

  public int getDimension() {
    return dimension;
  }

  public void setLineType(String lineType) {
    this.lineType = lineType;
  }

  public String getLineType() {
    return lineType;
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
    if (!(object instanceof InlinePrimitiveTableReferenceState)) {
      return false;
    }
    InlinePrimitiveTableReferenceState typed = (InlinePrimitiveTableReferenceState) object;
    if (this.dimension != typed.dimension) {
      return false;
    }
    if (this.lineType != null) {
      if (!this.lineType.equals(typed.lineType)) {
        return false;
      }
    } else if (typed.lineType != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    result += dimension;
    if (this.lineType != null) {
      result += this.lineType.hashCode();
    }
    return result;
  }

}
