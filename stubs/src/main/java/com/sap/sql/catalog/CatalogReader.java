/*
 * Stand-in for the outside SQL layer's (com.sap.sql) reader of the database catalog: tables and
 * their columns as the JDBC driver's metadata describes them.
 */
package com.sap.sql.catalog;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CatalogReader {

  private final DatabaseMetaData metaData;

  public CatalogReader(DatabaseMetaData metaData) {
    this.metaData = metaData;
  }

  /**
   * The table of that name (as given, else in the case the database stores unquoted names in),
   * null if there is none.
   */
  public Table getTable(String name) throws SQLException {
    String[] names = {name, name.toLowerCase(), name.toUpperCase()};
    for (String n : names) {
      Set<String> keys = new HashSet<String>();
      ResultSet rs = metaData.getPrimaryKeys(null, null, n);
      try {
        while (rs.next()) {
          keys.add(rs.getString("COLUMN_NAME"));
        }
      } finally {
        rs.close();
      }
      List<Column> columns = new ArrayList<Column>();
      rs = metaData.getColumns(null, null, n, null);
      try {
        while (rs.next()) {
          String column = rs.getString("COLUMN_NAME");
          columns.add(new Column(column, rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME"), keys.contains(column)));
        }
      } finally {
        rs.close();
      }
      if (!columns.isEmpty()) {
        int type = Table.TABLE;
        rs = metaData.getTables(null, null, n, null);
        try {
          if (rs.next() && "VIEW".equalsIgnoreCase(rs.getString("TABLE_TYPE"))) {
            type = Table.VIEW;
          }
        } finally {
          rs.close();
        }
        return new Table(n, columns, type);
      }
    }
    return null;
  }
}
