/*
 * Describes an authentication statement: the method and instant as strings, the subject, its
 * locality and a list of authority bindings. The single-valued fields are plain get/set pairs with
 * no checks, so any value, including null, is stored as given. The authority bindings are copied
 * into an internal list without nulls and returned as a fresh array. equals requires the
 * superclass comparison to pass and then checks each field in turn, returning false at the first
 * mismatch. hashCode adds the superclass hash to the hashes of every non-null field and binding.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthenticationStatementType extends SubjectStatementAbstractType implements Serializable {

  private String authenticationMethod;

  public void setAuthenticationMethod(String authenticationMethod) {
    this.authenticationMethod = authenticationMethod;
  }
  public String getAuthenticationMethod(){
    return this.authenticationMethod;
  }

  /**
   * Kept as a raw string and compared as text, so two instants that denote the same moment in
   * different formats are unequal.
   */
  private String authenticationInstant;

  public void setAuthenticationInstant(String authenticationInstant) {
    this.authenticationInstant = authenticationInstant;
  }
  public String getAuthenticationInstant(){
    return this.authenticationInstant;
  }

  private SubjectType subject;

  public void setSubject(SubjectType subject) {
    this.subject = subject;
  }
  public SubjectType getSubject(){
    return this.subject;
  }

  private SubjectLocalityType subjectLocality;

  public void setSubjectLocality(SubjectLocalityType subjectLocality) {
    this.subjectLocality = subjectLocality;
  }
  public SubjectLocalityType getSubjectLocality(){
    return this.subjectLocality;
  }

  /**
   * Ordered, null-free storage for the authority bindings; only setAuthorityBinding changes it.
   */
  private ArrayList authorityBindingList = new ArrayList();

  /**
   * Clears first, so each call replaces all bindings and a null argument leaves none. The array
   * passed in is not kept, so later changes to it do not reach this object.
   */
  public void setAuthorityBinding(AuthorityBindingType[] authorityBinding) {
    authorityBindingList.clear();
    if(authorityBinding != null){
      for(int i = 0; i < authorityBinding.length; i++){
        if(authorityBinding[i] != null){
          authorityBindingList.add(authorityBinding[i]);
        }
      }
    }
  }
  /**
   * Each call builds a new array, empty when no bindings are set.
   */
  public AuthorityBindingType[] getAuthorityBinding(){
    AuthorityBindingType[] asd = new AuthorityBindingType[authorityBindingList.size()];
    authorityBindingList.toArray(asd);
    return asd;
  }

  public boolean equals(Object object) {
    boolean isEquals = super.equals(object);
    if(!isEquals){
      return isEquals;
    }

    if(object == null){
      return false;
    }

    if(!(object instanceof AuthenticationStatementType)){
      return false;
    }
    AuthenticationStatementType typedObject = (AuthenticationStatementType)object;

    // Each single field is matched the same way: both null is a match, one null is a mismatch,
    // otherwise the field's own equals decides.
    if(this.authenticationMethod != null){
      if(typedObject.authenticationMethod == null){
        return false;
      }
      if(!this.authenticationMethod.equals(typedObject.authenticationMethod)){
        return false;
      }
    }
    else{
      if(typedObject.authenticationMethod != null){
        return false;
      }
    }

    if(this.authenticationInstant != null){
      if(typedObject.authenticationInstant == null){
        return false;
      }
      if(!this.authenticationInstant.equals(typedObject.authenticationInstant)){
        return false;
      }
    }
    else{
      if(typedObject.authenticationInstant != null){
        return false;
      }
    }

    if(this.subject != null){
      if(typedObject.subject == null){
        return false;
      }
      if(!this.subject.equals(typedObject.subject)){
        return false;
      }
    }
    else{
      if(typedObject.subject != null){
        return false;
      }
    }

    if(this.subjectLocality != null){
      if(typedObject.subjectLocality == null){
        return false;
      }
      if(!this.subjectLocality.equals(typedObject.subjectLocality)){
        return false;
      }
    }
    else{
      if(typedObject.subjectLocality != null){
        return false;
      }
    }

    AuthorityBindingType[] array1 = this.getAuthorityBinding();
    AuthorityBindingType[] array2 = typedObject.getAuthorityBinding();
    if(array1 != null){
      if(array2 == null){
        return false;
      }
      if(array1.length != array2.length){
        return false;
      }
      // Bindings are matched by index using AuthorityBindingType.equals, which compares kind,
      // location and binding.
      for(int i = 0; i < array1.length; i++){
        if(array1[i] != null){
          if(array2[i] == null){
            return false;
          }
          if(!array1[i].equals(array2[i])){
            return false;
          }
        }
        else{
          if(array2[i] != null){
            return false;
          }
        }
      }
    }
    else{
      if(array2 != null){
        return false;
      }
    }

    return true;
  }

  /**
   * Adds hashes with wrapping int arithmetic; null fields add nothing, so an object with no fields
   * set hashes the same as its superclass part alone.
   */
  public int hashCode(){
    int hashCode = super.hashCode();

    if(this.authenticationMethod != null){
      hashCode = hashCode + this.authenticationMethod.hashCode();
    }

    if(this.authenticationInstant != null){
      hashCode = hashCode + this.authenticationInstant.hashCode();
    }

    if(this.subject != null){
      hashCode = hashCode + this.subject.hashCode();
    }

    if(this.subjectLocality != null){
      hashCode = hashCode + this.subjectLocality.hashCode();
    }

    AuthorityBindingType[] array = this.getAuthorityBinding();
    if(array != null){
      for(int i = 0; i < array.length; i++){
        if(array[i] != null){
          hashCode = hashCode + array[i].hashCode();
        }
      }
    }

    return hashCode;
  }

}
