/*
 * Holds an authority binding made of a QName kind, a location string and a binding string, with
 * value-based equality over all three fields. It extends no base class, unlike the statement
 * types, so equals starts from the null and type checks and hashCode starts from 0.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;

import javax.xml.namespace.QName;

public class AuthorityBindingType implements Serializable {

  /**
   * QName equality covers namespace URI and local part but not the prefix, so kinds that differ
   * only in prefix are equal.
   */
  private QName authorityKind;

  public void setAuthorityKind(QName authorityKind) {
    this.authorityKind = authorityKind;
  }

  public QName getAuthorityKind() {
    return this.authorityKind;
  }

  private String location;

  public void setLocation(String location) {
    this.location = location;
  }

  public String getLocation() {
    return this.location;
  }

  private String binding;

  public void setBinding(String binding) {
    this.binding = binding;
  }

  public String getBinding() {
    return this.binding;
  }

  public boolean equals(Object object) {
    if(object == null){
      return false;
    }

    if(!(object instanceof AuthorityBindingType)){
      return false;
    }
    AuthorityBindingType typedObject = (AuthorityBindingType)object;

    // Each field is matched the same way: both null matches, one null fails, otherwise that
    // field's equals decides.
    if(this.authorityKind != null){
      if(typedObject.authorityKind == null){
        return false;
      }
      if(!this.authorityKind.equals(typedObject.authorityKind)){
        return false;
      }
    }
    else{
      if(typedObject.authorityKind != null){
        return false;
      }
    }

    if(this.location != null){
      if(typedObject.location == null){
        return false;
      }
      if(!this.location.equals(typedObject.location)){
        return false;
      }
    }
    else{
      if(typedObject.location != null){
        return false;
      }
    }

    if(this.binding != null){
      if(typedObject.binding == null){
        return false;
      }
      if(!this.binding.equals(typedObject.binding)){
        return false;
      }
    }
    else{
      if(typedObject.binding != null){
        return false;
      }
    }

    return true;
  }

  /**
   * Sums the field hashes, which agrees with equals: equal objects have equal fields and so equal
   * sums. For example, with only location set the result is location.hashCode().
   */
  public int hashCode(){
    int hashCode = 0;

    if(this.authorityKind != null){
      hashCode = hashCode + this.authorityKind.hashCode();
    }

    if(this.location != null){
      hashCode = hashCode + this.location.hashCode();
    }

    if(this.binding != null){
      hashCode = hashCode + this.binding.hashCode();
    }

    return hashCode;
  }

}
