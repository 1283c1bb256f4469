/*
 * Stand-in for the native SQL access of the outside SQL layer (com.sap.sql): finds the database
 * vendor of a connection, and makes statements that go to the database as written, on the
 * physical connection of a JdbcPooledConnection handle (or on any other connection as it is).
 * Vendor ids follow the DBAccess classes of the configuration manager: 1 DB2 for i (AS/400),
 * 2 DB2 for z/OS, 3 Informix, 4 MS SQL Server, 5 Oracle, 6 SAP DB/MaxDB, 9 HDB, 10 Sybase ASE;
 * every other database, PostgreSQL among them, is 0 (the default access).
 */
package com.sap.sql;

import com.sap.sql.connect.JdbcPooledConnection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class NativeSQLAccess {

  private static final String[] VENDOR_NAMES = {
    "DEFAULT", "DB4", "DB2", "INFORMIX", "MSSQL", "ORACLE", "SAPDB", null, null, "HDB", "SYBASE"
  };

  public static int getVendorID(Connection conn) throws SQLException {
    DatabaseMetaData meta = JdbcPooledConnection.physicalConnection(conn).getMetaData();
    String product = meta.getDatabaseProductName();
    String upper = product == null ? "" : product.toUpperCase();
    if (upper.startsWith("DB2")) {
      return upper.contains("AS") || upper.contains("400") || upper.contains("I5") ? 1 : 2;
    }
    if (upper.contains("INFORMIX")) {
      return 3;
    }
    if (upper.contains("MICROSOFT SQL SERVER")) {
      return 4;
    }
    if (upper.contains("ORACLE")) {
      return 5;
    }
    if (upper.contains("SAP DB") || upper.contains("MAXDB")) {
      return 6;
    }
    if (upper.equals("HDB")) {
      return 9;
    }
    if (upper.contains("ADAPTIVE SERVER") || upper.contains("SYBASE")) {
      return 10;
    }
    return 0;
  }

  /** The vendor id of a vendor name as getVendorName gives it; 0 for any other name. */
  public static int getVendorID(String vendorName) {
    for (int i = 0; i < VENDOR_NAMES.length; i++) {
      if (VENDOR_NAMES[i] != null && VENDOR_NAMES[i].equalsIgnoreCase(vendorName)) {
        return i;
      }
    }
    return 0;
  }

  public static String getVendorName(int vendorId) {
    if (vendorId > 0 && vendorId < VENDOR_NAMES.length && VENDOR_NAMES[vendorId] != null) {
      return VENDOR_NAMES[vendorId];
    }
    return VENDOR_NAMES[0];
  }

  public static Statement createNativeStatement(Connection conn) throws SQLException {
    return JdbcPooledConnection.vendorStatement(conn, JdbcPooledConnection.physicalConnection(conn).createStatement());
  }

  public static Statement createNativeStatement(Connection conn, int resultSetType, int resultSetConcurrency) throws SQLException {
    return JdbcPooledConnection.vendorStatement(conn,
        JdbcPooledConnection.physicalConnection(conn).createStatement(resultSetType, resultSetConcurrency));
  }

  public static PreparedStatement prepareNativeStatement(Connection conn, String sql) throws SQLException {
    return JdbcPooledConnection.vendorStatement(conn, JdbcPooledConnection.physicalConnection(conn).prepareStatement(sql));
  }

  public static PreparedStatement prepareNativeStatement(Connection conn, String sql, int resultSetType,
      int resultSetConcurrency) throws SQLException {
    return JdbcPooledConnection.vendorStatement(conn,
        JdbcPooledConnection.physicalConnection(conn).prepareStatement(sql, resultSetType, resultSetConcurrency));
  }

  public static CallableStatement prepareNativeCall(Connection conn, String sql) throws SQLException {
    return JdbcPooledConnection.vendorStatement(conn, JdbcPooledConnection.physicalConnection(conn).prepareCall(sql));
  }

  public static CallableStatement prepareNativeCall(Connection conn, String sql, int resultSetType,
      int resultSetConcurrency) throws SQLException {
    return JdbcPooledConnection.vendorStatement(conn,
        JdbcPooledConnection.physicalConnection(conn).prepareCall(sql, resultSetType, resultSetConcurrency));
  }

  public static DatabaseMetaData getNativeMetaData(Connection conn) throws SQLException {
    return JdbcPooledConnection.physicalConnection(conn).getMetaData();
  }
}
