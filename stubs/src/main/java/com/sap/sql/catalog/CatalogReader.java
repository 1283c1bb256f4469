/*
 * Stand-in for the outside SQL layer's (com.sap.sql) reader of the database catalog: tables and
 * their columns as the JDBC driver's metadata describes them.
 */
package com.sap.sql.catalog;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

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
      List<Column> columns = new ArrayList<Column>();
      ResultSet rs = metaData.getColumns(null, null, n, null);
      try {
        while (rs.next()) {
          columns.add(new Column(rs.getString("COLUMN_NAME"), rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME")));
        }
      } finally {
        rs.close();
      }
      if (!columns.isEmpty()) {
        return new Table(n, columns);
      }
    }
    return null;
  }
}
