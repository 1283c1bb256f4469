package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * SOAP extension of a structure: whether its fields may come in any order.
 */
public class SoapExtensionStructureState extends AbstractExtensionState implements Serializable, Cloneable {

  private boolean unorderedFields;

  public void setUnorderedFields(boolean unorderedFields) {
    this.unorderedFields = unorderedFields;
  }

  public boolean isUnorderedFields() {
    return unorderedFields;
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
    if (!(object instanceof SoapExtensionStructureState)) {
      return false;
    }
    SoapExtensionStructureState typed = (SoapExtensionStructureState) object;
    if (this.unorderedFields != typed.unorderedFields) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    result += unorderedFields ? 1 : 0;
    return result;
  }

}
