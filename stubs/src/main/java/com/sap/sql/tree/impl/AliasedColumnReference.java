/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a column, qualified by the
 * table reference it belongs to.
 */
package com.sap.sql.tree.impl;

import com.sap.sql.tree.ValueExpression;

public class AliasedColumnReference extends Node implements ValueExpression {

  private final String columnName;
  private AliasedTableReferenceImpl table;

  AliasedColumnReference(String columnName) {
    this.columnName = columnName;
  }

  public AliasedColumnReference setTable(AliasedTableReferenceImpl table) {
    this.table = table;
    return this;
  }

  /** Moves the column to another reference of its table. */
  public void setTableReference(AliasedTableReferenceImpl table) {
    this.table = table;
  }

  public AliasedColumnReference build() {
    return this;
  }

  public String getColumnName() {
    return columnName;
  }

  public AliasedTableReferenceImpl getTableReference() {
    return table;
  }

  /** The qualified column as written in a statement. */
  public String toSqlString(int vendor) {
    return toString();
  }

  public String display() {
    return toString();
  }

  void render(StringBuilder sb) {
    if (table != null) {
      sb.append(table.qualifier()).append('.');
    }
    sb.append(columnName);
  }
}
