/*
 * Wraps a single optional SoapExtensionParameterState, with equality and hashing that look only at
 * that value.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class ParameterSoapExtensionParameter implements Serializable, Cloneable {
  
  // element(s)
  
  private SoapExtensionParameterState soapExtensionParameter;
  public void setSoapExtensionParameter(SoapExtensionParameterState soapExtensionParameter) {
    this.soapExtensionParameter = soapExtensionParameter;
  }
  public SoapExtensionParameterState getSoapExtensionParameter() {
    return soapExtensionParameter;
  }
  
  
  /**
   * @see Object#equals(Object)
   */ 
  public boolean equals(Object other){
    // No superclass comparison takes part, so the result depends on the wrapped state's own
    // equals. Two holders that both lack a value compare equal.
    if(other == null) return false;
  
    if(!(other instanceof ParameterSoapExtensionParameter)) return false;
    ParameterSoapExtensionParameter tmp = (ParameterSoapExtensionParameter) other;
    
    // check elements
    // element 'soapExtensionParameter'
    if(soapExtensionParameter != null) {
      if(tmp.soapExtensionParameter == null) return false;
      if(!soapExtensionParameter.equals(tmp.soapExtensionParameter)) return false;
    } else if(tmp.soapExtensionParameter != null) {
      return false;
    }
    return true;
  }
  
  /**
   * @see Object#hashCode()
   */
  public int hashCode(){
    int code = 0;
    // Empty holders hash to 0, which agrees with the equals rule that empty matches empty.
    if(soapExtensionParameter != null) code += soapExtensionParameter.hashCode();
    return code;
  }
}
