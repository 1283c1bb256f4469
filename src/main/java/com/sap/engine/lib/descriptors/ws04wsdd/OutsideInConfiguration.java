/*
 * Wraps a single style string as a serializable value whose equals and hashCode depend only on
 * that string, with null matching only null.
 */
package com.sap.engine.lib.descriptors.ws04wsdd;

import java.io.Serializable;

public class OutsideInConfiguration implements Serializable, Cloneable {
  
  private String style;
  
  
  public void setStyle(String style) {
    this.style = style;
  }
  
  public String getStyle() {
    return this.style;
  }
  
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    
    if (!(obj instanceof OutsideInConfiguration)) {
      return false;
    }
    
    OutsideInConfiguration typed = (OutsideInConfiguration)obj;
    
    if (this.style != null) {
      if (typed.style == null) {
        return false;
      }
      
      if (!this.style.equals(typed.style)) {
        return false;
      }
    }
    else {
      if (typed.style != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * A null style hashes to 0; otherwise the result is the string's own hash.
   */
  public int hashCode() {
    int result = 0;
    
    if (this.style != null) {
      result += this.style.hashCode();
    }
    
    return result;
  }
}
