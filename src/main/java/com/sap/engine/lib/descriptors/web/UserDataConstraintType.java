/*
 * Models a user-data-constraint entry: an optional id, an ordered list of descriptions and one
 * transport guarantee, compared and hashed by value. setDescription fills the list from an array,
 * and getDescription hands it back as a new array, which equals and hashCode both walk.
 */
package com.sap.engine.lib.descriptors.web;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

// matching java type name: UserDataConstraintType
public class UserDataConstraintType implements java.io.Serializable, java.lang.Cloneable,IdenticObject{
  private java.lang.String id;

  public void setId(java.lang.String _id){
   id = _id;
  }
  public java.lang.String getId(){
    return id;
  }

  //element description
  private ArrayList description = new ArrayList();
 //element transportGuarantee
  private TransportGuaranteeType transportGuarantee;

  /**
   * Replaces the whole list rather than appending. A null array leaves it empty, and null slots
   * are skipped, so passing {d1, null, d2} stores two entries.
   */
  public void setDescription( DescriptionType description[] ) {
    this.description.clear();
    if(description != null)
    {
      for(int i = 0; i < description.length; i++)
      {
        if(description[i] != null)
          this.description.add(description[i]);
      }
    }
  }

  /**
   * Allocates a new array sized to the list on each call, so changing the returned array leaves
   * the stored descriptions alone. With none set, the result is an empty array, not null.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] tmp = new DescriptionType[description.size()];
    description.toArray(tmp);
    return tmp;
  }

  public void setTransportGuarantee(TransportGuaranteeType transportGuarantee) {
    this.transportGuarantee = transportGuarantee;
  }

  public TransportGuaranteeType getTransportGuarantee() {
    return this.transportGuarantee;
  }

  /**
   * Equal when the ids match (two nulls count as matching), the descriptions match pairwise in the
   * same order, and the transport guarantees match. The first difference returns false.
   */
  public boolean equals(java.lang.Object object){
    if (object == null){
      return false;
    }
    if (!(object instanceof UserDataConstraintType)){
      return false;
    }
    UserDataConstraintType comp = (UserDataConstraintType) object;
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
    DescriptionType[] descriptionCmp2 = getDescription();
    DescriptionType[] descriptionCmp1 = comp.getDescription();
    if (descriptionCmp2 != null){
      if (descriptionCmp1 == null){
        return false;
      }
      if (descriptionCmp2.length != descriptionCmp1.length){
          return false;
      }
      for (int i = 0; i < descriptionCmp2.length; i++){
        if (descriptionCmp2[i] != null){
          if (descriptionCmp1[i] == null){
            return false;
          }
          if (!descriptionCmp2[i].equals(descriptionCmp1[i])){
            return false;
          }
        }else if (descriptionCmp1[i] != null){
          return false;
        }
      }
    }else if (descriptionCmp1 != null){
      return false;
    }
    if (this.transportGuarantee != null){
      if (comp.transportGuarantee == null){
        return false;
      }
      if (!this.transportGuarantee.equals(comp.transportGuarantee)){
        return false;
      }
    }else if (comp.transportGuarantee != null){
      return false;
    }
    return true;
  }

  /**
   * Adds the hashes of the id, each description and the transport guarantee, letting int overflow
   * wrap. An id of "a" with nothing else gives 97.
   */
  public int hashCode(){
    int result = 0;    
    if (this.id != null){
      result += id.hashCode();
    }
    DescriptionType[] description2hash = getDescription();
    if (description2hash != null){
      for (int i = 0; i < description2hash.length; i++){
        if (description2hash[i] != null){
          result += description2hash[i].hashCode();
        }
      }
    }
    if (this.transportGuarantee != null){
      result += transportGuarantee.hashCode();
    }
    return result;
  }

  /**
   * Returns Object's identity hash as text, so it follows object identity rather than the fields
   * that equals compares.
   */
  public java.lang.String get__ID(){
    return String.valueOf(super.hashCode());
  }

}
