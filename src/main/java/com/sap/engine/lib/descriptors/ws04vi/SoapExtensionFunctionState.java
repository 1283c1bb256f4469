package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * SOAP extension of a function: the element names of the SOAP request and response besides the
 * XML name and namespace.
 */
public class SoapExtensionFunctionState extends SoapExtensionNamespaceState implements Serializable, Cloneable {

  private String soapRequestName;
  private String soapResponseName;

  public void setSOAPRequestName(String soapRequestName) {
    this.soapRequestName = soapRequestName;
  }

  public String getSOAPRequestName() {
    return soapRequestName;
  }

  public void setSOAPResponseName(String soapResponseName) {
    this.soapResponseName = soapResponseName;
  }

  public String getSOAPResponseName() {
    return soapResponseName;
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
    if (!(object instanceof SoapExtensionFunctionState)) {
      return false;
    }
    SoapExtensionFunctionState typed = (SoapExtensionFunctionState) object;
    if (this.soapRequestName != null) {
      if (!this.soapRequestName.equals(typed.soapRequestName)) {
        return false;
      }
    } else if (typed.soapRequestName != null) {
      return false;
    }
    if (this.soapResponseName != null) {
      if (!this.soapResponseName.equals(typed.soapResponseName)) {
        return false;
      }
    } else if (typed.soapResponseName != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    if (this.soapRequestName != null) {
      result += this.soapRequestName.hashCode();
    }
    if (this.soapResponseName != null) {
      result += this.soapResponseName.hashCode();
    }
    return result;
  }

}
