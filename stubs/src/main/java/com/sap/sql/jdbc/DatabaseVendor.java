/*
 * Stand-in for the vendor lookup of the outside SQL layer (com.sap.sql): the same vendor ids and
 * names as NativeSQLAccess.
 */
package com.sap.sql.jdbc;

import com.sap.sql.NativeSQLAccess;

import java.sql.Connection;
import java.sql.SQLException;

public class DatabaseVendor {

  public static int getVendorID(Connection conn) throws SQLException {
    return NativeSQLAccess.getVendorID(conn);
  }

  public static String getVendorName(int vendorId) {
    return NativeSQLAccess.getVendorName(vendorId);
  }
}
