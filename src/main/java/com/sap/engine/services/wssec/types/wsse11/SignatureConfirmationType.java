/*
 * Holds a signature confirmation as an id and a value string, compared and hashed by both fields,
 * each of which may be null.
 */
package com.sap.engine.services.wssec.types.wsse11;

import java.io.Serializable;

public class SignatureConfirmationType implements Serializable {

  private String id;
  private String value;
  
  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return this.id;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }


  public boolean equals(java.lang.Object object) {
    if(object == null) return false;
    if(!(object instanceof SignatureConfirmationType)) return false;
    SignatureConfirmationType typedObject = (SignatureConfirmationType)object;
                        
    if(this.id != null) {
      if(typedObject.id == null) return false;
      if(!this.id.equals(typedObject.id)) return false;
    }else {
      if(typedObject.id != null) return false;
    }
                        
    if(this.value != null) {
      if(typedObject.value == null) return false;
      if(!this.value.equals(typedObject.value)) return false;
    }else {
      if(typedObject.value != null) return false;
    }
    return true;
  }

  /**
   * Adds the two string hashes. Null fields add 0, so an empty confirmation hashes to 0.
   */
  public int hashCode() {
    int hashCode = 0;
        
    if(this.id != null) hashCode += this.id.hashCode();
    if(this.value != null) hashCode += this.value.hashCode();

    return hashCode;
  }
}
