package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * SOAP extension of a parameter: its XML name and namespace, and whether it goes in a SOAP
 * header.
 */
public class SoapExtensionParameterState extends SoapExtensionNamespaceState implements Serializable, Cloneable {

  private boolean isHeader;

  public void setIsHeader(boolean isHeader) {
    this.isHeader = isHeader;
  }

  public boolean isIsHeader() {
    return isHeader;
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
    if (!(object instanceof SoapExtensionParameterState)) {
      return false;
    }
    SoapExtensionParameterState typed = (SoapExtensionParameterState) object;
    if (this.isHeader != typed.isHeader) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    result += isHeader ? 1 : 0;
    return result;
  }

}
