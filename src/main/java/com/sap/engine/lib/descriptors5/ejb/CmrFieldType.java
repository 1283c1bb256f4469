package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A container-managed relationship field: its name and collection type.
 */
public class CmrFieldType implements Serializable, Cloneable, IdenticObject {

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

  private com.sap.engine.lib.descriptors5.javaee.String cmrFieldName;

  public void setCmrFieldName(com.sap.engine.lib.descriptors5.javaee.String value) {
    this.cmrFieldName = value;
  }

  public com.sap.engine.lib.descriptors5.javaee.String getCmrFieldName() {
    return cmrFieldName;
  }

  private CmrFieldTypeType cmrFieldType;

  public void setCmrFieldType(CmrFieldTypeType value) {
    this.cmrFieldType = value;
  }

  public CmrFieldTypeType getCmrFieldType() {
    return cmrFieldType;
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
    if (!(object instanceof CmrFieldType)) return false;
    CmrFieldType typed = (CmrFieldType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (cmrFieldName != null) {
      if (!cmrFieldName.equals(typed.cmrFieldName)) return false;
    } else if (typed.cmrFieldName != null) return false;
    if (cmrFieldType != null) {
      if (!cmrFieldType.equals(typed.cmrFieldType)) return false;
    } else if (typed.cmrFieldType != null) return false;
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
    if (cmrFieldName != null) result += cmrFieldName.hashCode();
    if (cmrFieldType != null) result += cmrFieldType.hashCode();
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
