/*
 * Stand-in for the data source of the outside SQL layer (com.sap.sql): pooled connections of a
 * plain JDBC driver, set up either from a connect entry of the secure store (setDataSourceName)
 * or from a driver class, URL, user and password (setDriverProperties), or from a data source
 * class and its properties (setDataSourceProperties). Connection types: 1 Open SQL, 2 native
 * SQL (handles are DirectConnections), 3 any other; the SQL goes to the database as written for
 * each of them.
 */
package com.sap.sql.connect;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;
import javax.sql.PooledConnection;

public abstract class OpenSQLDataSource implements DataSource {

  private PrintWriter logWriter;
  private int loginTimeout;

  public static OpenSQLDataSource newInstance() {
    return new OpenSQLDataSourceImpl();
  }

  public abstract void setConnectionType(int connectionType);

  public abstract void setDataSourceName(String dataSourceName) throws SQLException;

  public abstract void setDriverProperties(String driverClassName, String url, String user, String password)
      throws SQLException;

  public abstract void setDataSourceProperties(String dataSourceClassName, Properties properties) throws SQLException;

  public abstract PooledConnection getPooledConnection() throws SQLException;

  public abstract PooledConnection getPooledConnection(String user, String password) throws SQLException;

  public abstract Connection getConnection() throws SQLException;

  public abstract Connection getConnection(String user, String password) throws SQLException;

  /**
   * Opens the pool with its initial connections (a failing connect data fails here); the further
   * pool settings are not applied, as each request gets a connection of its own.
   */
  public abstract void openConnectionPool(int initialConnections, int setting2, int setting3,
      int setting4, int setting5) throws SQLException;

  /** Closes the connections the pool opened. */
  public abstract void closeConnectionPool() throws SQLException;

  // As a javax.sql.DataSource (what the callers hand it on as): the log writer and login timeout
  // are kept, no java.util.logging parent logger, and it wraps nothing.

  public PrintWriter getLogWriter() {
    return logWriter;
  }

  public void setLogWriter(PrintWriter out) {
    this.logWriter = out;
  }

  public void setLoginTimeout(int seconds) {
    this.loginTimeout = seconds;
  }

  public int getLoginTimeout() {
    return loginTimeout;
  }

  public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException("no parent logger");
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    if (iface.isInstance(this)) {
      return iface.cast(this);
    }
    throw new SQLException("Not a wrapper of " + iface.getName());
  }

  public boolean isWrapperFor(Class<?> iface) {
    return iface.isInstance(this);
  }
}
