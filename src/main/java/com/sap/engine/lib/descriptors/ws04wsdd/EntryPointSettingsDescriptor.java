/*
 * Holds a type string and a PropertiesDescriptor as a serializable value object whose equality and
 * hash depend on both fields. The accessors do no validation, so either field may be null, and
 * equals treats two nulls as a match.
 */
package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;

public class EntryPointSettingsDescriptor implements Serializable, Cloneable {
  
  private String type;
  private PropertiesDescriptor properties;
  
  
  public void setType(String type) {
    this.type = type;
  }
  
  public String getType() {
    return this.type;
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
    
    if (!(obj instanceof EntryPointSettingsDescriptor)) {
      return false;
    }
    
    EntryPointSettingsDescriptor typed = (EntryPointSettingsDescriptor)obj;
    
    // A null type matches only another null type; otherwise the two strings must be equal.
    if (this.type != null) {
      if (typed.type == null) {
        return false;
      }
      
      if (!this.type.equals(typed.type)) {
        return false;
      }
    }
    else {
      if (typed.type != null) {
        return false;
      }
    }
    
    // Once both sides are non-null, the comparison is left to PropertiesDescriptor.equals.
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
   * Sums the field hashes, with a null field adding 0, so objects that equals accepts as equal get
   * the same hash; int addition wraps on overflow.
   */
  public int hashCode() {
    int result = 0;
    
    if (this.type != null) {
      result += this.type.hashCode();
    }
    
    if (this.properties != null) {
      result += this.properties.hashCode();
    }
    
    return result;
  }
}
