package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A foreign key column of a relationship role and the primary key field it refers to.
 */
public class FkColumnType implements Serializable, Cloneable, IdenticObject {

  private String columnName;

  public void setColumnName(String value) {
    this.columnName = value;
  }

  public String getColumnName() {
    return columnName;
  }

  private String pkFieldName;

  public void setPkFieldName(String value) {
    this.pkFieldName = value;
  }

  public String getPkFieldName() {
    return pkFieldName;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof FkColumnType)) return false;
    FkColumnType typed = (FkColumnType) object;
    if (columnName != null) {
      if (!columnName.equals(typed.columnName)) return false;
    } else if (typed.columnName != null) return false;
    if (pkFieldName != null) {
      if (!pkFieldName.equals(typed.pkFieldName)) return false;
    } else if (typed.pkFieldName != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (columnName != null) result += columnName.hashCode();
    if (pkFieldName != null) result += pkFieldName.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
