package com.sap.dictionary.database.catalog;

import com.sap.sql.catalog.CatalogReader;
import com.sap.sql.jdbc.common.CommonConnection;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Gives the catalog reader of a connection: the SQL layer's own for its connections, else one over
 * the driver's metadata.
 */
public class CatalogReaderAccess {

  public static CatalogReader getCatalogReader(Connection con) throws SQLException {
    if (con instanceof CommonConnection) {
      return ((CommonConnection) con).getCatalogReader();
    }
    return new CatalogReader(con.getMetaData());
  }

  /**
   * A reader holds nothing of its connection, so there is nothing to free.
   */
  public static void releaseCatalogReader(CatalogReader reader) {
  }
}
