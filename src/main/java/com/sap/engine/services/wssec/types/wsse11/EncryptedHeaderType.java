/*
 * Holds an encrypted header: an id, mustUnderstand and actor text, and the encrypted data it
 * wraps. Values are stored as given with no checks. equals and hashCode compare and hash all four
 * fields, with null allowed in each.
 */
package com.sap.engine.services.wssec.types.wsse11;

import com.sap.engine.services.wssec.types.xenc.EncryptedDataType;

import java.io.Serializable;

public class EncryptedHeaderType implements Serializable {

  private String id;
  /**
   * Kept as text, so "1" and "true" count as different values in equals.
   */
  private String mustUnderstand;
  private String actor;
  private EncryptedDataType encryptedData;
  
  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return this.id;
  }

  public void setMustUnderstand(String mustUnderstand) {
    this.mustUnderstand = mustUnderstand;
  }

  public String getMustUnderstand() {
    return this.mustUnderstand;
  }

  public void setActor(String actor) {
    this.actor = actor;
  }

  public String getActor() {
    return this.actor;
  }

  public void setEncryptedData(EncryptedDataType encryptedData) {
    this.encryptedData = encryptedData;
  }

  public EncryptedDataType getEncryptedData() {
    return this.encryptedData;
  }

  /**
   * Two headers are equal only when every field matches: both null, or equal by the field's own
   * equals. The encrypted data is compared through EncryptedDataType.equals.
   */
  public boolean equals(java.lang.Object object) {
    if(object == null) return false;
    if(!(object instanceof EncryptedHeaderType)) return false;
    EncryptedHeaderType typedObject = (EncryptedHeaderType)object;
                        
    if(this.id != null) {
      if(typedObject.id == null) return false;
      if(!this.id.equals(typedObject.id)) return false;
    }else {
      if(typedObject.id != null) return false;
    }
                        
    if(this.mustUnderstand != null) {
      if(typedObject.mustUnderstand == null) return false;
      if(!this.mustUnderstand.equals(typedObject.mustUnderstand)) return false;
    }else {
      if(typedObject.mustUnderstand != null) return false;
    }
                        
    if(this.actor != null) {
      if(typedObject.actor == null) return false;
      if(!this.actor.equals(typedObject.actor)) return false;
    }else {
      if(typedObject.actor != null) return false;
    }
                        
    if(this.encryptedData != null) {
      if(typedObject.encryptedData == null) return false;
      if(!this.encryptedData.equals(typedObject.encryptedData)) return false;
    }else {
      if(typedObject.encryptedData != null) return false;
    }
    return true;
  }

  /**
   * Adds the hashes of the non-null fields. A header with every field null hashes to 0.
   */
  public int hashCode() {
    int hashCode = 0;
        
    if(this.id != null) hashCode += this.id.hashCode();
    if(this.mustUnderstand != null) hashCode += this.mustUnderstand.hashCode();
    if(this.actor != null) hashCode += this.actor.hashCode();
    if(this.encryptedData != null) hashCode += this.encryptedData.hashCode();

    return hashCode;
  }
}
