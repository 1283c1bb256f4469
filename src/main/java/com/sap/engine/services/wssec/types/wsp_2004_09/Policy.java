/*
 * Adds a name and an id to the operator entry sequence, both plain strings stored as given.
 * Equality first requires the inherited entries to match and then compares the two strings
 * null-safely.
 */
package com.sap.engine.services.wssec.types.wsp_2004_09;

public class Policy extends OperatorContentType implements java.io.Serializable{

  private String name;
  private String id;

  public void setName(String value){
    this.name = value;
  }

  public String getName(){
    return name;
  }

  public void setId(String value){
    this.id = value;
  }

  public String getId(){
    return id;
  }

  /**
   * Runs the inherited check first, which rejects null and non-OperatorContentType arguments and
   * compares the entries, then also requires a Policy with the same name and id.
   */
  public boolean equals(Object object) {
    if(!super.equals(object)) {
      return false;
    }
    if(object == null) {
      return false;
    }
    if(!(object instanceof Policy)) {
      return false;
    }
    Policy other = (Policy)object;
    // compare name
    if(this.name != null) {
      if(other.name == null) {
        return false;
      }
      if(!this.name.equals(other.name)) {
        return false;
      }
    }
    else if(other.name != null) {
      return false;
    }
    // compare id
    if(this.id != null) {
      if(other.id == null) {
        return false;
      }
      if(!this.id.equals(other.id)) {
        return false;
      }
    }
    else if(other.id != null) {
      return false;
    }
    return true;
  }

  /**
   * Adds the name and id hashes to the inherited sum of entry hashes; null strings add nothing.
   */
  public int hashCode() {
    int ret = super.hashCode();
    // add name to ret
    if(this.name != null) {
      ret += this.name.hashCode();
    }
    // add id to ret
    if(this.id != null) {
      ret += this.id.hashCode();
    }
    return ret;
  }

}
