package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * The ConvertedTableReference.LineType element: the converted type reference of the table's
 * lines.
 */
public class ConvertedTableReferenceLineType implements Serializable, Cloneable {

  private ConvertedTypeReferenceState convertedTypeReference;

  public void setConvertedTypeReference(ConvertedTypeReferenceState convertedTypeReference) {
    this.convertedTypeReference = convertedTypeReference;
  }

  public ConvertedTypeReferenceState getConvertedTypeReference() {
    return convertedTypeReference;
  }

  /**
   * Field by field; two nulls count as equal.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof ConvertedTableReferenceLineType)) {
      return false;
    }
    ConvertedTableReferenceLineType typed = (ConvertedTableReferenceLineType) object;
    if (this.convertedTypeReference != null) {
      if (!this.convertedTypeReference.equals(typed.convertedTypeReference)) {
        return false;
      }
    } else if (typed.convertedTypeReference != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    if (this.convertedTypeReference != null) {
      result += this.convertedTypeReference.hashCode();
    }
    return result;
  }

}
