/*
 * Holds the parts of a username token: an id, a username, a password, a nonce and a creation time,
 * each through a plain getter and setter with no checks. equals and hashCode treat two tokens with
 * the same field values as the same token, with null allowed in every field.
 */
package com.sap.engine.services.wssec.types.wsse;

import com.sap.engine.services.wssec.types.wsu.CreatedType;

import java.io.Serializable;

public class UsernameTokenType implements Serializable {

  private String id;
  private AttributedString username;
  /**
   * The password value is stored as given. Its equality and hash come from PasswordString itself.
   */
  private PasswordString password;
  private EncodedString nonce;
  private CreatedType created;
    
  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return this.id;
  }

  public void setUsername(AttributedString username) {
    this.username = username;
  }

  public AttributedString getUsername() {
    return this.username;
  }

  public void setPassword(PasswordString password) {
    this.password = password;
  }

  public PasswordString getPassword() {
    return this.password;
  }

  public void setNonce(EncodedString nonce) {
    this.nonce = nonce;
  }

  public EncodedString getNonce() {
    return this.nonce;
  }

  public void setCreated(CreatedType created) {
    this.created = created;
  }

  public CreatedType getCreated() {
    return this.created;
  }


  /**
   * Each of the five fields must match: both null, or equal by the field type's own equals. The
   * first mismatch returns false.
   */
  public boolean equals(java.lang.Object object) {
    if(object == null) return false;
    if(!(object instanceof UsernameTokenType)) return false;
    UsernameTokenType typedObject = (UsernameTokenType)object;
                        
    if(this.id != null) {
      if(typedObject.id == null) return false;
      if(!this.id.equals(typedObject.id)) return false;
    }else {
      if(typedObject.id != null) return false;
    }
                        
    if(this.username != null) {
      if(typedObject.username == null) return false;
      if(!this.username.equals(typedObject.username)) return false;
    }else {
      if(typedObject.username != null) return false;
    }
                        
    if(this.password != null) {
      if(typedObject.password == null) return false;
      if(!this.password.equals(typedObject.password)) return false;
    }else {
      if(typedObject.password != null) return false;
    }
                        
    if(this.nonce != null) {
      if(typedObject.nonce == null) return false;
      if(!this.nonce.equals(typedObject.nonce)) return false;
    }else {
      if(typedObject.nonce != null) return false;
    }
                        
    if(this.created != null) {
      if(typedObject.created == null) return false;
      if(!this.created.equals(typedObject.created)) return false;
    }else {
      if(typedObject.created != null) return false;
    }
    return true;
  }

  /**
   * Sums the hashes of the non-null fields, so an absent field adds 0. For example, a token with
   * only an id has the id string's hash as its hash.
   */
  public int hashCode() {
    int hashCode = 0;
        
    if(this.id != null) hashCode += this.id.hashCode();
    if(this.username != null) hashCode += this.username.hashCode();
    if(this.password != null) hashCode += this.password.hashCode();
    if(this.nonce != null) hashCode += this.nonce.hashCode();
    if(this.created != null) hashCode += this.created.hashCode();

    return hashCode;
  }
}
