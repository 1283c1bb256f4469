/*
 * Describes one end of a relation: its role name and descriptions, the CMR field, a virtual field,
 * its multiplicity, the ids of bean and field, a cascade flag and a database field map. The map
 * decides which side this end is. isPKSide and isFKSide both read its key, so the map has to be
 * set before either is called. equals compares all eleven fields, object fields null-safely. clone
 * builds a new instance with the map cloned and most strings rebuilt.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RRelationFieldMap;

import java.io.Serializable;

public class OneSideRelationDescriptor implements Serializable {
  /**
   * Maps this side's relation field to the database. Its key drives isPKSide and isFKSide, and
   * clone duplicates it through the map's own clone.
   */
  protected RRelationFieldMap fieldDBMap = null;
  protected String roleName = null;
  protected String roleDescription = null;
  protected String roleSourceDescription = null;
  protected String virtualFieldName = null;
  protected String virtualFieldType = null;
  /** The name of the CMR field of this side, as the persistent descriptors name it; null if the side has none. */
  protected String cmrFieldName = null;
  /**
   * Defaults to 1 and is compared as a raw int in equals.
   */
  protected int multiplicityType = 1;
  /**
   * Like cmrId below, starts at -1 until a setter assigns a value.
   */
  protected int ejbId = -1;
  protected int cmrId = -1;
  protected boolean cascade = false;

  public OneSideRelationDescriptor() {}

  public int getEjbId() {
    return ejbId;
  }

  public void setEjbId(int _ejbId) {
    ejbId = _ejbId;
  }

  public boolean isCascade() {
    return cascade;
  }

  public void setCascade(boolean cascade) {
    this.cascade = cascade;
  }

  public int getMultiplicityType() {
    return multiplicityType;
  }

  public void setMultiplicityType(int multiplicityType) {
    this.multiplicityType = multiplicityType;
  }

  public String getRoleDescription() {
    return roleDescription;
  }

  public void setRoleDescription(String roleDescription) {
    this.roleDescription = roleDescription;
  }

  public String getRoleName() {
    return roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public String getRoleSourceDescription() {
    return roleSourceDescription;
  }

  public void setRoleSourceDescription(String roleSourceDescription) {
    this.roleSourceDescription = roleSourceDescription;
  }

  public RRelationFieldMap getFieldDBMap() {
    return fieldDBMap;
  }

  public void setFieldDBMap(RRelationFieldMap fieldDBMap) {
    this.fieldDBMap = fieldDBMap;
  }

  public int getCmrId() {
    return cmrId;
  }

  public void setCmrId(int cmrId) {
    this.cmrId = cmrId;
  }

  public String getCmrFieldName() {
    return cmrFieldName;
  }

  public void setCmrFieldName(String cmrFieldName) {
    this.cmrFieldName = cmrFieldName;
  }

  public String getVirtualFieldName() {
    return virtualFieldName;
  }

  public void setVirtualFieldName(String virtualFieldName) {
    this.virtualFieldName = virtualFieldName;
  }

  public String getVirtualFieldType() {
    return virtualFieldType;
  }

  public void setVirtualFieldType(String virtualFieldType) {
    this.virtualFieldType = virtualFieldType;
  }

  /**
   * Returns true only when the map key is exactly 1. A null map makes getFieldDBMap().getKey()
   * throw NullPointerException.
   */
  public boolean isPKSide() {
    return getFieldDBMap().getKey() == 1;
  }

  /**
   * The exact complement of isPKSide. Any key other than 1, such as 0 or 2, counts as this side,
   * so once a map is set exactly one of the two methods returns true.
   */
  public boolean isFKSide() {
    return getFieldDBMap().getKey() != 1;
  }

  /**
   * The instanceof test lets subclass instances compare equal. Object fields go through
   * EqualUtils.equalObjects, which handles nulls, while the int and boolean fields are compared
   * with !=.
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (!(obj instanceof OneSideRelationDescriptor)) {
      return false;
    } else {
      OneSideRelationDescriptor temp = (OneSideRelationDescriptor) obj;

      if (!EqualUtils.equalObjects(fieldDBMap, temp.getFieldDBMap())) {
        return false;
      }

      if (!EqualUtils.equalObjects(roleName, temp.getRoleName())) {
        return false;
      }

      if (!EqualUtils.equalObjects(roleDescription, temp.getRoleDescription())) {
        return false;
      }

      if (!EqualUtils.equalObjects(roleSourceDescription, temp.getRoleSourceDescription())) {
        return false;
      }
      if (!EqualUtils.equalObjects(virtualFieldName, temp.getVirtualFieldName())) {
        return false;
      }
      if (!EqualUtils.equalObjects(virtualFieldType, temp.getVirtualFieldType())) {
        return false;
      }
      if (multiplicityType != temp.getMultiplicityType()) {
        return false;
      }
      if (ejbId != temp.getEjbId()) {
        return false;
      }
      if (cmrId != temp.getCmrId()) {
        return false;
      }
      if (!EqualUtils.equalObjects(cmrFieldName, temp.getCmrFieldName())) {
        return false;
      }

      if (cascade != temp.isCascade()) {
        return false;
      }

      return true;
    }
  }

  /**
   * Always builds a plain OneSideRelationDescriptor through the no-argument constructor, then
   * copies every field through the setters.
   */
  public Object clone() {
    OneSideRelationDescriptor cloning = new OneSideRelationDescriptor();
    // Cloning the map keeps later changes to the copy's map from reaching this instance. A null
    // map stays null.
    cloning.setFieldDBMap(fieldDBMap == null ? null : (RRelationFieldMap) fieldDBMap.clone());
    cloning.setRoleName(roleName == null ? null : new String(roleName));
    cloning.setRoleDescription(roleDescription == null ? null : new String(roleDescription));
    cloning.setRoleSourceDescription(roleSourceDescription == null ? null : new String(roleSourceDescription));
    cloning.setVirtualFieldName(virtualFieldName == null ? null : new String(virtualFieldName));
    cloning.setVirtualFieldType(virtualFieldType == null ? null : new String(virtualFieldType));
    cloning.setMultiplicityType(multiplicityType);
    cloning.setEjbId(ejbId);
    cloning.setCmrId(cmrId);
    // cmrFieldName is handed over as the same String reference, while the other strings are
    // rebuilt with new String.
    cloning.setCmrFieldName(cmrFieldName);
    cloning.setCascade(cascade);

    return cloning;
  }

}
