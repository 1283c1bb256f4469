package com.sap.engine.deploy.tool.server.common;

import java.io.Serializable;

/**
 * Information about a component's reference (service/library/interface)
 */
public class SComponentsReference implements Serializable {
  //DON'T change this ever!
  //It may result in failing serialization otherwise.
  static final long serialVersionUID = -4679488371227780759L;

  /**
   * Weak reference strength.
   */
  public final static int WEAK = 0;
  /**
   * Hard reference strength.
   */
  public final static int HARD = 1;
  /**
   * Notify reference strength.
   */
  public final static int NOTIFY = 2;

  /**
   * Null until setName is called; equals treats two null names as equal.
   */
  private String name;
  private int referenceType;

  /**
   * Defaults to WEAK. The setter does not check the value, so anything outside WEAK, HARD and
   * NOTIFY is kept as given.
   */
  int strength = WEAK;

  /**
   * Return the reference strength.
   * @return  possible values WEAK, HARD, NOTIFY
   */
  public int getStrength(){
    return strength;
  }

  /**
   * Set the reference's strength.
   * @param newStrength possible values WEAK, HARD, NOTIFY (default WEAK)
   */
  public void setStrength(int newStrength){
    strength = newStrength;
  }

  /**
   * Return reference's type (1 - service, 12 - library, 13 - interface).
   * @return  int
   */
  public int getReferenceType(){
    return referenceType;
  }

  /**
   * Set the reference's type (1 - service, 12 - library, 13 - interface).
   * @param newRefType  int
   */
  public void setReferenceType(int newRefType){
    referenceType = newRefType;
  }

  /**
   * Returns the name of the reference's component.
   * @return String
   */
  public String getName(){
    return name;
  }

  /**
   * Set the name for the reference.
   * @param _name - String
   */
  public void setName(String _name){
    name = _name;
  }

  /**
   * Copies name, type and strength into a new instance without calling super.clone, so the copy is
   * equal to this one under equals.
   */
  public Object clone(){
    SComponentsReference tempRef = new SComponentsReference();
    tempRef.name = name;
    tempRef.setReferenceType(getReferenceType());
    tempRef.setStrength(strength);
    return tempRef;
  }

  //two components' references are equals when their name, type and strength are equals.
  public boolean equals(Object obj){
    // Null is never equal. Non-reference objects fall to the final else branch.
    if(obj == null){
      return false;
    }
    if(obj instanceof SComponentsReference){
      SComponentsReference tempRef = (SComponentsReference)obj;
      if(name != null){
        if(!name.equals(tempRef.name)){
          return false;
        }
      }else{
        if(tempRef.name!= null) //if first is null and second is not null => no equal;
          return false;
      }
      if(tempRef.getReferenceType() != getReferenceType()){
        return false;
      }
      if(tempRef.getStrength() != strength){
        return false;
      }

      return true;
    }else{
      return false;
    }
  }

  public int hashCode(){
    // A null name hashes on strength and type only, so equal references with null names hash
    // the same.
    int code = strength ^ referenceType;
    if(name != null){
      // XOR of name hash, strength and type. Swapped strength and type values give the same code,
      // for example strength 1 with type 12 against strength 12 with type 1.
      code = name.hashCode() ^ strength ^ referenceType;
    }
    return code;
  }
}
