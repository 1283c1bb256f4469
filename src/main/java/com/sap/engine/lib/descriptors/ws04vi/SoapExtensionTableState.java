package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * SOAP extension of a table: the element label of the table's items.
 */
public class SoapExtensionTableState extends AbstractExtensionState implements Serializable, Cloneable {

  private String itemLabel;

  public void setItemLabel(String itemLabel) {
    this.itemLabel = itemLabel;
  }

  public String getItemLabel() {
    return itemLabel;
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
    if (!(object instanceof SoapExtensionTableState)) {
      return false;
    }
    SoapExtensionTableState typed = (SoapExtensionTableState) object;
    if (this.itemLabel != null) {
      if (!this.itemLabel.equals(typed.itemLabel)) {
        return false;
      }
    } else if (typed.itemLabel != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    if (this.itemLabel != null) {
      result += this.itemLabel.hashCode();
    }
    return result;
  }

}
