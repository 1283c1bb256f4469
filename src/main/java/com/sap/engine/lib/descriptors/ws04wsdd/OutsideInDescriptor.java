/*
 * Groups two NameDescriptor references, wsdlRef and javaQnameMappingRef, and compares them by
 * value through NameDescriptor.equals. hashCode adds the two NameDescriptor hashes, and each of
 * those is itself a sum of package and name hashes.
 */
package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;

public class OutsideInDescriptor implements Serializable, Cloneable {
  
  private NameDescriptor wsdlRef;
  private NameDescriptor javaQnameMappingRef;
  
  
  public void setWsdlRef(NameDescriptor wsdlRef) {
    this.wsdlRef = wsdlRef;
  }
  
  public NameDescriptor getWsdlRef() {
    return this.wsdlRef;
  }
  
  public void setJavaQnameMappingRef(NameDescriptor javaQnameMappingRef) {
    this.javaQnameMappingRef = javaQnameMappingRef;
  }
  
  public NameDescriptor getJavaQnameMappingRef() {
    return this.javaQnameMappingRef;
  }
  
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    
    if (!(obj instanceof OutsideInDescriptor)) {
      return false;
    }
    
    OutsideInDescriptor typed = (OutsideInDescriptor)obj;
    
    // Two descriptors are equal only when each reference is either null on both sides or equal by
    // NameDescriptor.equals.
    if (this.wsdlRef != null) {
      if (typed.wsdlRef == null) {
        return false;
      }
      
      if (!this.wsdlRef.equals(typed.wsdlRef)) {
        return false;
      }
    }
    else {
      if (typed.wsdlRef != null) {
        return false;
      }
    }
    
    if (this.javaQnameMappingRef != null) {
      if (typed.javaQnameMappingRef == null) {
        return false;
      }
      
      if (!this.javaQnameMappingRef.equals(typed.javaQnameMappingRef)) {
        return false;
      }
    }
    else {
      if (typed.javaQnameMappingRef != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Since each NameDescriptor hash is a sum of string hashes, the result is the sum of up to four
   * string hashes, with null fields adding 0.
   */
  public int hashCode() {
    int result = 0;
    
    if (this.wsdlRef != null) {
      result += this.wsdlRef.hashCode();
    }
    
    if (this.javaQnameMappingRef != null) {
      result += this.javaQnameMappingRef.hashCode();
    }
    
    return result;
  }
}
