/*
 * Stand-in for the outside SQL layer's (com.sap.sql) base of SQLJ connection contexts: holds a
 * JDBC connection (given, taken from another context, or opened from a URL through
 * DriverManager) and the context's execution context. Its statements run through the fake
 * contexts of ConnectionContextFactory; the profiles of the reference runtime are not used.
 */
package com.sap.sql.sqlj.runtime.ref;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.ConnectedProfile;

public abstract class UrlContextImpl implements ConnectionContext {

  private final Connection connection;
  private final ExecutionContext executionContext = new ExecutionContext();
  private boolean closed;

  protected UrlContextImpl(Object profiles, Connection conn) throws SQLException {
    if (conn == null) {
      throw new SQLException("no connection");
    }
    connection = conn;
  }

  protected UrlContextImpl(Object profiles, ConnectionContext other) throws SQLException {
    this(profiles, other.getConnection());
  }

  protected UrlContextImpl(Object profiles, String url, String user, String password, boolean autoCommit)
      throws SQLException {
    this(profiles, open(DriverManager.getConnection(url, user, password), autoCommit));
  }

  protected UrlContextImpl(Object profiles, String url, Properties info, boolean autoCommit) throws SQLException {
    this(profiles, open(DriverManager.getConnection(url, info), autoCommit));
  }

  protected UrlContextImpl(Object profiles, String url, boolean autoCommit) throws SQLException {
    this(profiles, open(DriverManager.getConnection(url), autoCommit));
  }

  private static Connection open(Connection conn, boolean autoCommit) throws SQLException {
    conn.setAutoCommit(autoCommit);
    return conn;
  }

  public ConnectedProfile getConnectedProfile(Object profileKey) throws SQLException {
    throw new SQLException("statements of this context run through StatementAnalyzer and ConnectionContextFactory");
  }

  public Map getTypeMap() {
    return null;
  }

  public Connection getConnection() {
    return connection;
  }

  public ExecutionContext getExecutionContext() {
    return executionContext;
  }

  public void close() throws SQLException {
    close(CLOSE_CONNECTION);
  }

  public void close(boolean closeConnection) throws SQLException {
    if (closed) {
      return;
    }
    closed = true;
    if (closeConnection) {
      connection.close();
    }
  }

  public boolean isClosed() {
    return closed;
  }
}
