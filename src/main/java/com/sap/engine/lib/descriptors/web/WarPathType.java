/*
 * Extends the descriptor string type with an optional id, which takes part in equality and hashing
 * on top of whatever the parent compares.
 */
package com.sap.engine.lib.descriptors.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

//Java type name: WarPathType
public class WarPathType extends com.sap.engine.lib.descriptors.j2ee.String implements java.io.Serializable, java.lang.Cloneable,IdenticObject{
    
  private java.lang.String id;

  public void setId(java.lang.String _id){
    id = _id;
  }
  public java.lang.String getId(){
    return id;
  }

  /**
   * The inherited comparison runs first and must pass. Only then are the ids compared, with two
   * null ids counting as equal.
   */
  public boolean equals(java.lang.Object object){
    if (!super.equals(object)){
      return false;
    }
    if (object == null){
      return false;
    }
    if (!(object instanceof WarPathType)){
      return false;
    }
    WarPathType comp = (WarPathType) object;
    if (this.id != null){
      if (comp.id == null){
        return false;
      }
      if (!this.id.equals(comp.id)){
        return false;
      }
    }else if (comp.id != null){
      return false;
    }
    return true;
  }

  /**
   * Starts from the parent's hash and adds the id's hash when an id is set, matching the extra
   * check in equals.
   */
  public int hashCode(){
    int result = super.hashCode();
    if (this.id != null){
      result += id.hashCode();
    }
    return result;
  }

  public java.lang.String get__ID(){
    return super.get__ID();
  }

}
