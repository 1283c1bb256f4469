package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One side of a table relation: the bean, its relationship field and foreign key columns.
 */
public class TableRelationshipRoleType implements Serializable, Cloneable, IdenticObject {

  private String ejbName;

  public void setEjbName(String value) {
    this.ejbName = value;
  }

  public String getEjbName() {
    return ejbName;
  }

  private String cmrField;

  public void setCmrField(String value) {
    this.cmrField = value;
  }

  public String getCmrField() {
    return cmrField;
  }

  private ArrayList fkColumn = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setFkColumn(FkColumnType[] value) {
    this.fkColumn.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) this.fkColumn.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public FkColumnType[] getFkColumn() {
    FkColumnType[] result = new FkColumnType[fkColumn.size()];
    fkColumn.toArray(result);
    return result;
  }

  private KeyType keyType;

  public void setKeyType(KeyType value) {
    this.keyType = value;
  }

  public KeyType getKeyType() {
    return keyType;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof TableRelationshipRoleType)) return false;
    TableRelationshipRoleType typed = (TableRelationshipRoleType) object;
    if (ejbName != null) {
      if (!ejbName.equals(typed.ejbName)) return false;
    } else if (typed.ejbName != null) return false;
    if (cmrField != null) {
      if (!cmrField.equals(typed.cmrField)) return false;
    } else if (typed.cmrField != null) return false;
    if (!java.util.Arrays.equals(getFkColumn(), typed.getFkColumn())) return false;
    if (keyType != null) {
      if (!keyType.equals(typed.keyType)) return false;
    } else if (typed.keyType != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (ejbName != null) result += ejbName.hashCode();
    if (cmrField != null) result += cmrField.hashCode();
    for (int i = 0; i < fkColumn.size(); i++) result += fkColumn.get(i).hashCode();
    if (keyType != null) result += keyType.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
