/*
 * Stand-in for the outside SQL layer's (com.sap.sql) catalog entry of a column: its name, JDBC
 * type, the database's name of its type and whether it is in the table's primary key.
 */
package com.sap.sql.catalog;

public class Column {

  private final String name;
  private final int jdbcType;
  private final String typeName;
  private final boolean primaryKey;

  Column(String name, int jdbcType, String typeName, boolean primaryKey) {
    this.name = name;
    this.jdbcType = jdbcType;
    this.typeName = typeName;
    this.primaryKey = primaryKey;
  }

  public String getName() {
    return name;
  }

  public int getJdbcType() {
    return jdbcType;
  }

  public String getTypeName() {
    return typeName;
  }

  public boolean isPrimaryKey() {
    return primaryKey;
  }
}
