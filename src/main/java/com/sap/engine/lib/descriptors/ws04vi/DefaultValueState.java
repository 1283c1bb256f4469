/*
 * Adds a name and an isInitial flag to the annotation state kept by DevelopmentObjectState. equals
 * requires the parent's annotations to match first, then the name and flag, and hashCode builds on
 * the parent's hash in the same way.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class DefaultValueState extends DevelopmentObjectState implements Serializable, Cloneable {
  
  private String name;

  
  public void setName(String name) {
    this.name = name;
  }
  
  
  public String getName() {
    return name;
  }

  /**
   * Starts false, so a new object counts as not initial until setIsInitial(true) is called.
   */
  private boolean isInitial = false; 
  
  
  public void setIsInitial(boolean isInitial) {
   this.isInitial = isInitial;
  }
  
  
  public boolean isIsInitial() {
    return isInitial;
  }

  
  public boolean equals(Object object) {
  	if (!super.equals(object)) {
  	  return false;
  	}
  	
    if (object == null) {
      return false;
    }
    
    if (!(object instanceof DefaultValueState)) {
      return false;
    }
    
    DefaultValueState typed = (DefaultValueState) object;

    if (this.name != null) {
      if (typed.name == null) {
      	return false;
      }
      
      if (!this.name.equals(typed.name)) {
    	return false;
      }
    } else {
      if (typed.name != null) {
    	return false;
      }
    }

    if (this.isInitial != typed.isInitial) {
      return false;
    }
    
    return true;
  }

  public int hashCode() {
  	int result = super.hashCode();
  	
    if (this.name != null) {
      result += this.name.hashCode();
    }

    // A true flag adds exactly 1; for example, with no annotations and a null name, the hash is 1
    // when the flag is set and 0 when not.
    if (this.isInitial) {
      result++;
    }
    
  	return result;  	  
  }    
}
