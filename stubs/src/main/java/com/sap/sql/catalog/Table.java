/*
 * Stand-in for the outside SQL layer's (com.sap.sql) catalog entry of a table (CatalogReader): its
 * name, its columns and whether it is a table or a view.
 */
package com.sap.sql.catalog;

import java.util.List;

public class Table {

  /** Type of a table. */
  public static final int TABLE = 1;
  /** Type of a view. */
  public static final int VIEW = 2;

  private final String name;
  private final List<Column> columns;
  private final int tableType;

  Table(String name, List<Column> columns, int tableType) {
    this.name = name;
    this.columns = columns;
    this.tableType = tableType;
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

  /** TABLE or VIEW. */
  public int getTableType() {
    return tableType;
  }

  /** The number of the table's primary key columns. */
  public int getPrimaryKeyCnt() {
    int count = 0;
    for (Column c : columns) {
      if (c.isPrimaryKey()) {
        count++;
      }
    }
    return count;
  }
}
