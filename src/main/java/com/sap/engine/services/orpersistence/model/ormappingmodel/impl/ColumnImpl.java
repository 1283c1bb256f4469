/*
 * Holds one database column of the mapping model: its fixed name and owning table, its JDBC type,
 * and its mapping flags and sizes with defaults. When a single persistent field is bound through
 * setSinglePersistentField, that field decides the insertable and updatable answers instead of the
 * column's own flags.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.Column;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Table;

import java.io.Serializable;

public class ColumnImpl implements Column, Serializable {

  protected int jdbcType;
  /**
   * Until a subclass or same-package code changes them, nullable, insertable and updatable are
   * true, length is 255, precision is 0 and unique is false; scale and jdbcType start at 0.
   */
  protected boolean isNullable = true;
  protected boolean isInsertable = true;
  protected boolean isUpdatable = true;
  protected int length = 255;
  protected int precision = 0;
  protected int scale;
  protected boolean isUnique = false;
  protected String columnDefinition;

  private final Table table;
  private final String columnName;
  /**
   * The field mapped to this column, or null. When set, it must be a SinglePersistentFieldImpl,
   * because isInsertable and isUpdatable cast it to read its flags.
   */
  protected SinglePersistentField field;

  private static final long serialVersionUID = 1l;
  
  public ColumnImpl(String columnName, Table table) {
    this.columnName = columnName;
    this.table = table;
  }

  public int getJdbcType() {
    return jdbcType;
  }

  public void setJdbcType(int jdbcType) {
    this.jdbcType = jdbcType;
  }

  public Table getTable() {
    return table;
  }

  public String getColumnName() {
    return columnName;
  }

  public boolean isNullable() {
    return isNullable;
  }
  
  /**
   * Once a field is bound, the result is always the field's flag: column true with field false
   * gives false, and equal flags give that shared value.
   */
  public boolean isInsertable() {
    if(field == null) {
      return isInsertable;
    } else {
      // the mapped field's setting takes precedence
      boolean fieldInsertable = ((SinglePersistentFieldImpl)field).isInsertable;
      if(isInsertable != fieldInsertable) {
        return fieldInsertable;
      } else {
        return isInsertable;
      }
    }
  }

  /**
   * Follows the same rule as isInsertable, applied to the updatable flags.
   */
  public boolean isUpdatable() {
    if(field == null) {
      return isUpdatable;
    } else {
      // the mapped field's setting takes precedence
      boolean fieldUpdatable = ((SinglePersistentFieldImpl)field).isUpdatable;
      if(isUpdatable != fieldUpdatable) {
        return fieldUpdatable;
      } else {
        return isUpdatable;
      }
    }
  }
  
  public SinglePersistentField getSinglePersistentField() {
    return field;
  }
  
  protected void setSinglePersistentField(SinglePersistentField field) {
    this.field = field;
  }
  
  public String toString() {
    StringBuilder sb = new StringBuilder("[Column(name=");
    sb.append(columnName);
    // A column without a table prints n/a instead of failing.
    sb.append(", ").append("table = ").append(table != null ? table.getTableName() : "n/a");
    sb.append(", jdbc type = ").append(jdbcType);
    sb.append(")]");
    
    return sb.toString();
  }
  
  public boolean isUnique() {
    return isUnique;
  }
  
  public String getColumnDefinition() {
    return columnDefinition;
  }
  
  public int getLength() {
    return length;
  }
  
  public int getPrecision() {
    return precision;
  }
  
  public int getScale() {
    return scale;
  }
}
