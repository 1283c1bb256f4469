/*
 * Wraps a single SoapExtensionConvertedTypeRefState so it can be stored and compared as one value;
 * the setter keeps the given reference, and equals and hashCode rest only on that wrapped object.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class ConvertedTypeReferenceSoapExtensionConvertedTypeRef implements Serializable, Cloneable {
  
  private SoapExtensionConvertedTypeRefState soapExtensionConvertedTypeRef;

  
  public void setSoapExtensionConvertedTypeRef(SoapExtensionConvertedTypeRefState soapExtensionConvertedTypeRef) {
    this.soapExtensionConvertedTypeRef = soapExtensionConvertedTypeRef;
  }
  
  
  public SoapExtensionConvertedTypeRefState getSoapExtensionConvertedTypeRef() {
    return soapExtensionConvertedTypeRef;
  }
  
  
  /**
   * Two wrappers match when both hold null or their wrapped states are equal; no parent comparison
   * takes part here.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    
    if (!(object instanceof ConvertedTypeReferenceSoapExtensionConvertedTypeRef)) {
      return false;
    }
    
    ConvertedTypeReferenceSoapExtensionConvertedTypeRef typed = (ConvertedTypeReferenceSoapExtensionConvertedTypeRef) object;
    if (this.soapExtensionConvertedTypeRef != null) {
      if (typed.soapExtensionConvertedTypeRef == null) {
        return false;
      }
      
      if (!this.soapExtensionConvertedTypeRef.equals(typed.soapExtensionConvertedTypeRef)) {
        return false;
      }
    } else {
      if (typed.soapExtensionConvertedTypeRef != null) {
        return false;
      }
    }
    
    return true;
  }
  
  /**
   * An empty wrapper hashes to 0, and a filled one to exactly the wrapped state's hash.
   */
  public int hashCode() {
  	int result = 0;  	
  	
    if (this.soapExtensionConvertedTypeRef != null) {
      result += this.soapExtensionConvertedTypeRef.hashCode();
    }
  	
  	return result;
  }
  
}
