package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * SOAP extension of a function: the element names of the SOAP request and response besides the
 * XML name and namespace.
 */
public class SoapExtensionFunctionState extends SoapExtensionNamespaceState implements Serializable, Cloneable {

  private String SOAPRequestName;
  private String SOAPResponseName;

  public void setSOAPRequestName(String SOAPRequestName) {
    this.SOAPRequestName = SOAPRequestName;
  }

  public String getSOAPRequestName() {
    return SOAPRequestName;
  }

  public void setSOAPResponseName(String SOAPResponseName) {
    this.SOAPResponseName = SOAPResponseName;
  }

  public String getSOAPResponseName() {
    return SOAPResponseName;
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
    if (this.SOAPRequestName != null) {
      if (!this.SOAPRequestName.equals(typed.SOAPRequestName)) {
        return false;
      }
    } else if (typed.SOAPRequestName != null) {
      return false;
    }
    if (this.SOAPResponseName != null) {
      if (!this.SOAPResponseName.equals(typed.SOAPResponseName)) {
        return false;
      }
    } else if (typed.SOAPResponseName != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = super.hashCode();
    if (this.SOAPRequestName != null) {
      result += this.SOAPRequestName.hashCode();
    }
    if (this.SOAPResponseName != null) {
      result += this.SOAPResponseName.hashCode();
    }
    return result;
  }

}
