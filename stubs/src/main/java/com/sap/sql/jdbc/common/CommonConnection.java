/*
 * Stand-in for the outside SQL layer's (com.sap.sql) Open SQL connection: besides JDBC, it
 * prepares statement trees, named statements with a timeout, and the native ("direct")
 * statements of the same connection, and reads the database catalog. The layer's pooled
 * connections (JdbcPooledConnection) of an Open SQL pool give handles of this type.
 */
package com.sap.sql.jdbc.common;

import com.sap.sql.catalog.CatalogReader;
import com.sap.sql.tree.SQLStatement;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public interface CommonConnection extends Connection {

  PreparedStatement prepareStatement(SQLStatement tree) throws SQLException;

  /** A statement with a name (for traces) and a query timeout in seconds (0: none). */
  PreparedStatement prepareStatement(String sql, String name, int flags, long timeout) throws SQLException;

  CatalogReader getCatalogReader() throws SQLException;

  Statement createDirectStatement() throws SQLException;

  Statement createDirectStatement(int resultSetType, int resultSetConcurrency) throws SQLException;

  PreparedStatement prepareDirectStatement(String sql) throws SQLException;

  PreparedStatement prepareDirectStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException;

  CallableStatement prepareDirectCall(String sql) throws SQLException;

  CallableStatement prepareDirectCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException;

  DatabaseMetaData getDirectMetaData() throws SQLException;
}
