package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The column a persistent attribute is mapped to.
 */
public class Column implements Serializable, Cloneable, IdenticObject {

  private String name;

  public void setName(String value) {
    this.name = value;
  }

  public String getName() {
    return name;
  }

  private Boolean unique;

  public void setUnique(Boolean value) {
    this.unique = value;
  }

  public Boolean getUnique() {
    return unique;
  }

  private Boolean nullable;

  public void setNullable(Boolean value) {
    this.nullable = value;
  }

  public Boolean getNullable() {
    return nullable;
  }

  private Boolean insertable;

  public void setInsertable(Boolean value) {
    this.insertable = value;
  }

  public Boolean getInsertable() {
    return insertable;
  }

  private Boolean updatable;

  public void setUpdatable(Boolean value) {
    this.updatable = value;
  }

  public Boolean getUpdatable() {
    return updatable;
  }

  private String columnDefinition;

  public void setColumnDefinition(String value) {
    this.columnDefinition = value;
  }

  public String getColumnDefinition() {
    return columnDefinition;
  }

  private String table;

  public void setTable(String value) {
    this.table = value;
  }

  public String getTable() {
    return table;
  }

  private Integer length;

  public void setLength(Integer value) {
    this.length = value;
  }

  public Integer getLength() {
    return length;
  }

  private Integer precision;

  public void setPrecision(Integer value) {
    this.precision = value;
  }

  public Integer getPrecision() {
    return precision;
  }

  private Integer scale;

  public void setScale(Integer value) {
    this.scale = value;
  }

  public Integer getScale() {
    return scale;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof Column)) return false;
    Column typed = (Column) object;
    if (name != null) {
      if (!name.equals(typed.name)) return false;
    } else if (typed.name != null) return false;
    if (unique != null) {
      if (!unique.equals(typed.unique)) return false;
    } else if (typed.unique != null) return false;
    if (nullable != null) {
      if (!nullable.equals(typed.nullable)) return false;
    } else if (typed.nullable != null) return false;
    if (insertable != null) {
      if (!insertable.equals(typed.insertable)) return false;
    } else if (typed.insertable != null) return false;
    if (updatable != null) {
      if (!updatable.equals(typed.updatable)) return false;
    } else if (typed.updatable != null) return false;
    if (columnDefinition != null) {
      if (!columnDefinition.equals(typed.columnDefinition)) return false;
    } else if (typed.columnDefinition != null) return false;
    if (table != null) {
      if (!table.equals(typed.table)) return false;
    } else if (typed.table != null) return false;
    if (length != null) {
      if (!length.equals(typed.length)) return false;
    } else if (typed.length != null) return false;
    if (precision != null) {
      if (!precision.equals(typed.precision)) return false;
    } else if (typed.precision != null) return false;
    if (scale != null) {
      if (!scale.equals(typed.scale)) return false;
    } else if (typed.scale != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (name != null) result += name.hashCode();
    if (unique != null) result += unique.hashCode();
    if (nullable != null) result += nullable.hashCode();
    if (insertable != null) result += insertable.hashCode();
    if (updatable != null) result += updatable.hashCode();
    if (columnDefinition != null) result += columnDefinition.hashCode();
    if (table != null) result += table.hashCode();
    if (length != null) result += length.hashCode();
    if (precision != null) result += precision.hashCode();
    if (scale != null) result += scale.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
