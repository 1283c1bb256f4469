/*
 * Stand-in for the outside SQL layer's (com.sap.sql) catalog entry of a column: its name, JDBC
 * type and the database's name of its type.
 */
package com.sap.sql.catalog;

public class Column {

  private final String name;
  private final int jdbcType;
  private final String typeName;

  Column(String name, int jdbcType, String typeName) {
    this.name = name;
    this.jdbcType = jdbcType;
    this.typeName = typeName;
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
}
