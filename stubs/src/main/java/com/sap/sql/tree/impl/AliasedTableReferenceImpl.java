/*
 * Stand-in for the outside SQL layer's (com.sap.sql) statement tree: a table of a FROM clause,
 * [schema.]table [alias]. Its columns are qualified with the alias, or with the table's name
 * where it has none.
 */
package com.sap.sql.tree.impl;

import com.sap.sql.tree.TableReference;

public class AliasedTableReferenceImpl extends Node implements TableReference {

  private final String tableName;
  private String schemaName;
  private TableAlias alias;

  AliasedTableReferenceImpl(String tableName) {
    this.tableName = tableName;
  }

  public AliasedTableReferenceImpl(String tableName, TableAlias alias) {
    this.tableName = tableName;
    this.alias = alias;
  }

  public AliasedTableReferenceImpl setAlias(TableAlias alias) {
    this.alias = alias;
    return this;
  }

  /** An alias given by its correlation name. */
  public AliasedTableReferenceImpl setAlias(String alias) {
    this.alias = alias == null ? null : new TableAlias(alias, alias, true);
    return this;
  }

  public AliasedTableReferenceImpl setAliasName(String alias) {
    return setAlias(alias);
  }

  public AliasedTableReferenceImpl setSchemaName(String schemaName) {
    this.schemaName = schemaName;
    return this;
  }

  public AliasedTableReferenceImpl build() {
    return this;
  }

  public String getTableName() {
    return tableName;
  }

  public String getSchemaName() {
    return schemaName;
  }

  public TableAlias getAlias() {
    return alias;
  }

  public String getAliasName() {
    return alias == null ? null : alias.getAlias();
  }

  /** The reference as written in a FROM clause. */
  public String toSqlString(int vendor) {
    return toString();
  }

  /** The name its columns are qualified with. */
  String qualifier() {
    if (alias != null && alias.getAlias() != null) {
      return alias.getAlias();
    }
    return schemaName == null ? tableName : schemaName + "." + tableName;
  }

  void renderTable(StringBuilder sb) {
    if (schemaName != null) {
      sb.append(schemaName).append('.');
    }
    sb.append(tableName);
  }

  void render(StringBuilder sb) {
    renderTable(sb);
    if (alias != null && alias.getAlias() != null) {
      sb.append(' ').append(alias.getAlias());
    }
  }
}
