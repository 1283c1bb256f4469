/*
 * Holds a name and the name it maps to, on top of the state inherited from DevelopmentObjectState.
 * Equality and hashing extend the superclass results. equals needs the superclass check to pass,
 * then compares each string field, with two nulls counting as a match. hashCode adds the hash of
 * each non-null field to the superclass hash, so objects equal here also hash alike as long as the
 * superclass does the same.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class MappableItemState extends DevelopmentObjectState implements Serializable, Cloneable {
  
  // attribute(s)
  
  private String nameMappedTo;
  public void setNameMappedTo(String nameMappedTo) {
    this.nameMappedTo = nameMappedTo;
  }
  public String getNameMappedTo() {
    return nameMappedTo;
  }
  
  private String name;
  public void setName(String name) {
    this.name = name;
  }
  public String getName() {
    return name;
  }
  
  
  /**
   * @see Object#equals(Object)
   */ 
  public boolean equals(Object other){
    if(!super.equals(other)) return false;
    if(other == null) return false;
  
    if(!(other instanceof MappableItemState)) return false;
    MappableItemState tmp = (MappableItemState) other;
    
    // check attributes
    // attribute('nameMappedTo')
    if(nameMappedTo != null) {
      if(tmp.nameMappedTo == null) return false;
      if(!nameMappedTo.equals(tmp.nameMappedTo)) return false;
    } else if(tmp.nameMappedTo != null) {
      return false;
    }
    // attribute('name')
    if(name != null) {
      if(tmp.name == null) return false;
      if(!name.equals(tmp.name)) return false;
    } else if(tmp.name != null) {
      return false;
    }
    return true;
  }
  
  /**
   * @see Object#hashCode()
   */
  public int hashCode(){
    int code = super.hashCode();
    // Addition ignores which field a value sits in: name "a" with nameMappedTo "b" gives the same
    // code as the reverse.
    if(nameMappedTo != null) code += nameMappedTo.hashCode();
    if(name != null) code += name.hashCode();
    return code;
  }
}
