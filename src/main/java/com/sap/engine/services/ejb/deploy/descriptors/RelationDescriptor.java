/*
 * Describes a container-managed relationship between two beans as two one-side descriptors, plus
 * an optional many-to-many field map. The side lookups choose a side by comparing an ejb id with
 * side1's id. The primary-key and foreign-key sides come from side1.isPKSide, and both are null
 * once a many-to-many map is set. The lookups and recursiveRelation read both sides, so side1 and
 * side2 must be set before these calls.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.M2MRelationFieldMap;

import java.io.Serializable;

public class RelationDescriptor implements Serializable {

  /**
   * Cardinality codes; none of the methods here refer to them.
   */
  public static final int ONE_TO_ONE = 1;
  public static final int ONE_TO_MANY = 2;
  public static final int MANY_TO_ONE = 3;
  public static final int MANY_TO_MANY = 4;

  protected String relationName = null;
  protected String relationDescription = null;
  protected OneSideRelationDescriptor side1 = null;
  protected OneSideRelationDescriptor side2 = null;
  protected M2MRelationFieldMap m2mMap = null;

  /**
   * Counterpart of PersistentField.cmrFieldInOneColumn; clone does not copy it and equals does not
   * compare it.
   */
  private PersistentField cmpFieldInOneColumn = null;

  public boolean shareOneColumnWithCmpField() {
    return cmpFieldInOneColumn != null;
  } 

  public PersistentField getCmpFieldInOneColumn() {
    return cmpFieldInOneColumn;
  } 

  public void setCmpFieldInOneColumn(PersistentField _cmpFieldInOneColumn) {
    cmpFieldInOneColumn = _cmpFieldInOneColumn;
  } 

  public OneSideRelationDescriptor getSide1() {
    return side1;
  }

  public void setSide1(OneSideRelationDescriptor side1) {
    this.side1 = side1;
  }

  public OneSideRelationDescriptor getSide2() {
    return side2;
  }

  public void setSide2(OneSideRelationDescriptor side2) {
    this.side2 = side2;
  }

  public String getRelationDescription() {
    return relationDescription;
  }

  public void setRelationDescription(String relationDescription) {
    this.relationDescription = relationDescription;
  }

  public String getRelationName() {
    return relationName;
  }

  public void setRelationName(String relationName){
    this.relationName = relationName;
  }

  /**
   * Any id other than side1's yields side2, for example side ids 5 and 7 with ejbId 9 give side2;
   * in a relation of a bean with itself this always returns side1.
   */
  public OneSideRelationDescriptor getMySideRelationDescriptor(int ejbId) {
    if(ejbId == side1.getEjbId()){
      return side1;
    } else {
      return side2;
    }
  }

  /**
   * As getMySideRelationDescriptor(int), but in a relation of a bean with itself the side is the
   * one whose cmr field has this name.
   */
  public OneSideRelationDescriptor getMySideRelationDescriptor(int ejbId, String cmrFieldName) {
    // Both sides carry the same ejb id here, so the id cannot tell them apart; a null name or one
    // not matching side2's field yields side1.
    if (recursiveRelation()) {
      return cmrFieldName != null && cmrFieldName.equals(side2.getCmrFieldName()) ? side2 : side1;
    }
    return getMySideRelationDescriptor(ejbId);
  }

  /**
   * Mirror of getMySideRelationDescriptor(int); for a bean related to itself it always returns
   * side2.
   */
  public OneSideRelationDescriptor getRefSideRelationDescriptor(int ejbId) {
    if(ejbId == side1.getEjbId()){
      return side2;
    } else {
      return side1;
    }
  }

  /**
   * Returns side2 whenever side1 is not flagged as the key side, without checking side2's own
   * flag.
   */
  public OneSideRelationDescriptor getPKSide(){
    if(getM2MMap() != null) {
      return null;
    }
    if(side1.isPKSide()) {
      return side1;
    } else {
      return side2;
    }
  }

  /**
   * Always returns the side that getPKSide does not return.
   */
  public OneSideRelationDescriptor getFKSide(){
    if(getM2MMap() != null) {
      return null;
    }
    if(side1.isPKSide()) {
      return side2;
    } else {
      return side1;
    }
  }

  public M2MRelationFieldMap getM2MMap() {
    return m2mMap;
  }

  public void setM2MMap(M2MRelationFieldMap m2mMap) {
    this.m2mMap = m2mMap;
  }

  public boolean recursiveRelation() {
    return side1.getEjbId() == side2.getEjbId();
  }
  
  /**
   * Sides and the many-to-many map are cloned, so the copy shares no side descriptors with this
   * instance.
   */
  public Object clone() {
    RelationDescriptor cloning = new RelationDescriptor();
    cloning.setRelationName(relationName == null ? null : new String(relationName));
    cloning.setRelationDescription(relationDescription == null ? null : new String(relationDescription));
    cloning.setSide1(side1 == null ? null : (OneSideRelationDescriptor)side1.clone());
    cloning.setSide2(side2 == null ? null : (OneSideRelationDescriptor)side2.clone());
    cloning.setM2MMap(m2mMap == null ? null : (M2MRelationFieldMap)m2mMap.clone());
    return cloning;
  }

  public boolean equals(Object obj) {
    if(obj == this) {
      return true;
    }
    if(obj == null) {
      return false;
    }
    if(!(obj instanceof RelationDescriptor)) {
      return false;
    }
    RelationDescriptor temp = (RelationDescriptor)obj;
    if(!EqualUtils.equalObjects(relationName, temp.getRelationName())) {
      return false;
    }
    if(!EqualUtils.equalObjects(relationDescription, temp.getRelationDescription())) {
      return false;
    }
    if(!EqualUtils.equalObjects(side1, temp.getSide1())) {
      return false;
    }
    if(!EqualUtils.equalObjects(side2, temp.getSide2())) {
      return false;
    }
    if(!EqualUtils.equalObjects(m2mMap, temp.getM2MMap())) {
      return false;
    }
    return true;
  }
}
