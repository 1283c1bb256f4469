/*
 * Pairs a package string with a name string and compares two instances by both values. The field
 * is named packageName because package is a Java keyword, while the accessors are getPackage and
 * setPackage.
 */
package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;

public class NameDescriptor implements Serializable, Cloneable {
  
  private String packageName;
  private String name;
  
  
  public void setPackage(String packageName) {
    this.packageName = packageName;
  }
  
  public String getPackage() {
    return this.packageName;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public String getName() {
    return this.name;
  }
  
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    
    if (!(obj instanceof NameDescriptor)) {
      return false;
    }
    
    NameDescriptor typed = (NameDescriptor)obj;
    
    // Each field must be null on both sides or equal as strings.
    if (this.packageName != null) {
      if (typed.packageName == null) {
        return false;
      }
      
      if (!this.packageName.equals(typed.packageName)) {
        return false;
      }
    }
    else {
      if (typed.packageName != null) {
        return false;
      }
    }
    
    if (this.name != null) {
      if (typed.name == null) {
        return false;
      }
      
      if (!this.name.equals(typed.name)) {
        return false;
      }
    }
    else {
      if (typed.name != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Sums the two string hashes, so package "a" with name "b" hashes the same as package "b" with
   * name "a", even though equals tells them apart.
   */
  public int hashCode() {
    int result = 0;
    
    if (this.packageName != null) {
      result += this.packageName.hashCode();
    }
    
    if (this.name != null) {
      result += this.name.hashCode();
    }
    
    return result;
  }
}
