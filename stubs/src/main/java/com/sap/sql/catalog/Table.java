/*
 * Stand-in for the outside SQL layer's (com.sap.sql) catalog entry of a table (CatalogReader).
 */
package com.sap.sql.catalog;

import java.util.List;

public class Table {

  private final String name;
  private final List<Column> columns;

  Table(String name, List<Column> columns) {
    this.name = name;
    this.columns = columns;
  }

  public String getName() {
    return name;
  }

  /** The column of that name, in any case; null if the table has none. */
  public Column getColumn(String columnName) {
    for (Column c : columns) {
      if (c.getName().equalsIgnoreCase(columnName)) {
        return c;
      }
    }
    return null;
  }
}
