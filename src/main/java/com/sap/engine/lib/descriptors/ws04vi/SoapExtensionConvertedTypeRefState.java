package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * SOAP extension of a converted type reference: whether the value is written as an XML
 * attribute instead of an element.
 */
public class SoapExtensionConvertedTypeRefState extends AbstractExtensionState implements Serializable, Cloneable {

  private boolean isAttribute;

  public void setIsAttribute(boolean isAttribute) {
    this.isAttribute = isAttribute;
  }

  public boolean isIsAttribute() {
    return isAttribute;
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
    if (!(object instanceof SoapExtensionConvertedTypeRefState)) {
      return false;
    }
    SoapExtensionConvertedTypeRefState typed = (SoapExtensionConvertedTypeRefState) object;
    if (this.isAttribute != typed.isAttribute) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    result += isAttribute ? 1 : 0;
    return result;
  }

}
