package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One role of a relationship: its multiplicity, cascade delete, source bean and field.
 */
public class EjbRelationshipRoleType implements Serializable, Cloneable, IdenticObject {

  private ArrayList description = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] value) {
    description.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) description.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() {
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  private com.sap.engine.lib.descriptors5.javaee.String ejbRelationshipRoleName;

  public void setEjbRelationshipRoleName(com.sap.engine.lib.descriptors5.javaee.String value) {
    this.ejbRelationshipRoleName = value;
  }

  public com.sap.engine.lib.descriptors5.javaee.String getEjbRelationshipRoleName() {
    return ejbRelationshipRoleName;
  }

  private MultiplicityType multiplicity;

  public void setMultiplicity(MultiplicityType value) {
    this.multiplicity = value;
  }

  public MultiplicityType getMultiplicity() {
    return multiplicity;
  }

  private com.sap.engine.lib.descriptors5.javaee.EmptyType cascadeDelete;

  public void setCascadeDelete(com.sap.engine.lib.descriptors5.javaee.EmptyType value) {
    this.cascadeDelete = value;
  }

  public com.sap.engine.lib.descriptors5.javaee.EmptyType getCascadeDelete() {
    return cascadeDelete;
  }

  private RelationshipRoleSourceType relationshipRoleSource;

  public void setRelationshipRoleSource(RelationshipRoleSourceType value) {
    this.relationshipRoleSource = value;
  }

  public RelationshipRoleSourceType getRelationshipRoleSource() {
    return relationshipRoleSource;
  }

  private CmrFieldType cmrField;

  public void setCmrField(CmrFieldType value) {
    this.cmrField = value;
  }

  public CmrFieldType getCmrField() {
    return cmrField;
  }

  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return id;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof EjbRelationshipRoleType)) return false;
    EjbRelationshipRoleType typed = (EjbRelationshipRoleType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (ejbRelationshipRoleName != null) {
      if (!ejbRelationshipRoleName.equals(typed.ejbRelationshipRoleName)) return false;
    } else if (typed.ejbRelationshipRoleName != null) return false;
    if (multiplicity != null) {
      if (!multiplicity.equals(typed.multiplicity)) return false;
    } else if (typed.multiplicity != null) return false;
    if (cascadeDelete != null) {
      if (!cascadeDelete.equals(typed.cascadeDelete)) return false;
    } else if (typed.cascadeDelete != null) return false;
    if (relationshipRoleSource != null) {
      if (!relationshipRoleSource.equals(typed.relationshipRoleSource)) return false;
    } else if (typed.relationshipRoleSource != null) return false;
    if (cmrField != null) {
      if (!cmrField.equals(typed.cmrField)) return false;
    } else if (typed.cmrField != null) return false;
    if (id != null) {
      if (!id.equals(typed.id)) return false;
    } else if (typed.id != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    for (int i = 0; i < description.size(); i++) result += description.get(i).hashCode();
    if (ejbRelationshipRoleName != null) result += ejbRelationshipRoleName.hashCode();
    if (multiplicity != null) result += multiplicity.hashCode();
    if (cascadeDelete != null) result += cascadeDelete.hashCode();
    if (relationshipRoleSource != null) result += relationshipRoleSource.hashCode();
    if (cmrField != null) result += cmrField.hashCode();
    if (id != null) result += id.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
