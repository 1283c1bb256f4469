package com.sap.engine.services.scheduler.runtime.db;

import com.sap.sql.sqlj.runtime.ref.UrlContextImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import sqlj.runtime.ConnectionContext;

/**
 * SQLJ connection context for the scheduler tables. Every constructor passes null as the first
 * argument to UrlContextImpl.
 */
public class SchedulerDBCtx extends UrlContextImpl
  implements ConnectionContext {
  /**
   * Create a connection context from a java.sql.Connection.
   */
  public SchedulerDBCtx(Connection conn) throws SQLException {
      // Wraps an existing JDBC connection instead of opening a new one.
      super(null, conn);
  }

  /**
   * Creates a connection context by using the connection from
   * the supplied connection context.
   */
  public SchedulerDBCtx(ConnectionContext conn) throws SQLException {
      // Uses the connection that the given context already holds.
      super(null, conn);
  }

  /**
   * Create a connection context from a URL, user and password.
   *
   * @see java.sql.DriverManager
   */
  public SchedulerDBCtx(String url, String user, String password,
                    boolean autoCommit) throws SQLException {
      super(null, url, user, password, autoCommit);
  }

  /**
   * Create a connection context from a URL and connection properties.
   */
  public SchedulerDBCtx(String url, java.util.Properties info,
                    boolean autoCommit) throws SQLException {
      super(null, url, info, autoCommit);
  }

  /**
   * Create a connection context from a URL only.
   *
   * @see java.sql.DriverManager
   */
  public SchedulerDBCtx(String url, boolean autoCommit) throws SQLException {
      super(null, url, autoCommit);
  }
}
