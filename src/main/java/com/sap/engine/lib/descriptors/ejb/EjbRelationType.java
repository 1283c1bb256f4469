package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A relationship between two entity beans, made of its two roles.
 */
public class EjbRelationType implements Serializable, Cloneable, IdenticObject {

  private ArrayList description = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDescription(com.sap.engine.lib.descriptors.j2ee.DescriptionType[] value) {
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
  public com.sap.engine.lib.descriptors.j2ee.DescriptionType[] getDescription() {
    com.sap.engine.lib.descriptors.j2ee.DescriptionType[] result = new com.sap.engine.lib.descriptors.j2ee.DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  private com.sap.engine.lib.descriptors.j2ee.String ejbRelationName;

  public void setEjbRelationName(com.sap.engine.lib.descriptors.j2ee.String value) {
    this.ejbRelationName = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.String getEjbRelationName() {
    return ejbRelationName;
  }

  private ArrayList ejbRelationshipRole = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setEjbRelationshipRole(EjbRelationshipRoleType[] value) {
    ejbRelationshipRole.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) ejbRelationshipRole.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public EjbRelationshipRoleType[] getEjbRelationshipRole() {
    EjbRelationshipRoleType[] result = new EjbRelationshipRoleType[ejbRelationshipRole.size()];
    ejbRelationshipRole.toArray(result);
    return result;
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
    if (!(object instanceof EjbRelationType)) return false;
    EjbRelationType typed = (EjbRelationType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (ejbRelationName != null) {
      if (!ejbRelationName.equals(typed.ejbRelationName)) return false;
    } else if (typed.ejbRelationName != null) return false;
    if (!java.util.Arrays.equals(getEjbRelationshipRole(), typed.getEjbRelationshipRole())) return false;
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
    if (ejbRelationName != null) result += ejbRelationName.hashCode();
    for (int i = 0; i < ejbRelationshipRole.size(); i++) result += ejbRelationshipRole.get(i).hashCode();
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
