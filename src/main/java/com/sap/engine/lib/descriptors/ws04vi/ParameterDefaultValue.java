/*
 * Wraps one optional DefaultValueState and compares and hashes purely by that single value.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class ParameterDefaultValue implements Serializable, Cloneable {
  
  // element(s)
  
  private DefaultValueState defaultValue;
  public void setDefaultValue(DefaultValueState defaultValue) {
    this.defaultValue = defaultValue;
  }
  public DefaultValueState getDefaultValue() {
    return defaultValue;
  }
  
  
  /**
   * @see Object#equals(Object)
   */ 
  public boolean equals(Object other){
    // No superclass check runs here, so equality rests on the wrapped value alone, and two holders
    // without a value are equal.
    if(other == null) return false;
  
    if(!(other instanceof ParameterDefaultValue)) return false;
    ParameterDefaultValue tmp = (ParameterDefaultValue) other;
    
    // check elements
    // element 'defaultValue'
    if(defaultValue != null) {
      if(tmp.defaultValue == null) return false;
      if(!defaultValue.equals(tmp.defaultValue)) return false;
    } else if(tmp.defaultValue != null) {
      return false;
    }
    return true;
  }
  
  /**
   * @see Object#hashCode()
   */
  public int hashCode(){
    int code = 0;
    // An empty holder hashes to 0, the same as any other empty holder, which keeps hashing in line
    // with equals.
    if(defaultValue != null) code += defaultValue.hashCode();
    return code;
  }
}
