/*
 * Base state carrying an optional CoreAnnotations set. DefaultValueState calls its equals and
 * hashCode first, so matching annotations are a condition of that subclass's equality.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class DevelopmentObjectState implements Serializable, Cloneable {
  
  private CoreAnnotations coreAnnotations;

  
  public void setCoreAnnotations(CoreAnnotations coreAnnotations) {
    this.coreAnnotations = coreAnnotations;
  }
  
  
  public CoreAnnotations getCoreAnnotations() {
    return coreAnnotations;
  }

  
  /**
   * A null annotations object matches only null, so an empty CoreAnnotations and a null one are
   * not equal here even though both hash to 0.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    
    if (!(object instanceof DevelopmentObjectState)) {
      return false;
    }
    
    DevelopmentObjectState typed = (DevelopmentObjectState) object;
    
    if (this.coreAnnotations != null) {
      if (typed.coreAnnotations == null) {
      	return false;
      }
      
      if (!this.coreAnnotations.equals(typed.coreAnnotations)) {
    	return false;
      }
    } else {
      if (typed.coreAnnotations != null) {
    	return false;
      }
    }
    
    return true;
  }

  public int hashCode() {
  	int result = 0;
  	
    if (this.coreAnnotations != null) {
      result += this.coreAnnotations.hashCode();
    }
    
  	return result;  	  
  }
}
