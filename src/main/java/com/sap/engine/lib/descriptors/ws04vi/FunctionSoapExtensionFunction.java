package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * The Function.SoapExtensionFunction element: the SOAP settings of a function.
 */
public class FunctionSoapExtensionFunction implements Serializable, Cloneable {

  private SoapExtensionFunctionState soapExtensionFunction;

  public void setSoapExtensionFunction(SoapExtensionFunctionState soapExtensionFunction) {
    this.soapExtensionFunction = soapExtensionFunction;
  }

  public SoapExtensionFunctionState getSoapExtensionFunction() {
    return soapExtensionFunction;
  }

  /**
   * Field by field; two nulls count as equal.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof FunctionSoapExtensionFunction)) {
      return false;
    }
    FunctionSoapExtensionFunction typed = (FunctionSoapExtensionFunction) object;
    if (this.soapExtensionFunction != null) {
      if (!this.soapExtensionFunction.equals(typed.soapExtensionFunction)) {
        return false;
      }
    } else if (typed.soapExtensionFunction != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    if (this.soapExtensionFunction != null) {
      result += this.soapExtensionFunction.hashCode();
    }
    return result;
  }

}
