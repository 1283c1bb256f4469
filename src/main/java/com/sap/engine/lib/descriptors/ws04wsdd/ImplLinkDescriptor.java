/*
 * Links an implementation identifier string to a PropertiesDescriptor as a serializable value
 * object. equals requires both fields to match, with null matching only null, and hashCode sums
 * the two field hashes so that equal objects hash alike.
 */
package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;

public class ImplLinkDescriptor implements Serializable, Cloneable {
  
  private String implementationId;
  private PropertiesDescriptor properties;
  
  
  public void setImplementationId(String implementationId) {
    this.implementationId = implementationId;
  }
  
  public String getImplementationId() {
    return this.implementationId;
  }
  
  public void setProperties(PropertiesDescriptor properties) {
    this.properties = properties;
  }
  
  public PropertiesDescriptor getProperties() {
    return this.properties;
  }
  
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    
    if (!(obj instanceof ImplLinkDescriptor)) {
      return false;
    }
    
    ImplLinkDescriptor typed = (ImplLinkDescriptor)obj;
    
    // A null implementationId on this side matches only a null on the other side.
    if (this.implementationId != null) {
      if (typed.implementationId == null) {
        return false;
      }
      
      if (!this.implementationId.equals(typed.implementationId)) {
        return false;
      }
    }
    else {
      if (typed.implementationId != null) {
        return false;
      }
    }
    
    // Non-null properties are compared through PropertiesDescriptor.equals.
    if (this.properties != null) {
      if (typed.properties == null) {
        return false;
      }
      
      if (!this.properties.equals(typed.properties)) {
        return false;
      }
    }
    else {
      if (typed.properties != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * A null field adds 0, so an id with no properties hashes to the id's own String hash.
   */
  public int hashCode() {
    int result = 0;
    
    if (this.implementationId != null) {
      result += this.implementationId.hashCode();
    }
    
    if (this.properties != null) {
      result += this.properties.hashCode();
    }
    
    return result;
  }
}
