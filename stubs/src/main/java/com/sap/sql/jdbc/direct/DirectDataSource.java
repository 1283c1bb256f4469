/*
 * Stand-in for the direct data source of the outside SQL layer (com.sap.sql): pooled connections
 * from a JDBC URL, user and password, opened through java.sql.DriverManager (a driver on the
 * class path registers itself, as the PostgreSQL driver does). Its handles are DirectConnections.
 */
package com.sap.sql.jdbc.direct;

import com.sap.sql.connect.JdbcPooledConnection;

import java.sql.DriverManager;
import java.sql.SQLException;

import javax.sql.PooledConnection;

public class DirectDataSource {

  private final String url;
  private final String user;
  private final String password;

  public DirectDataSource(String url, String user, String password) {
    this.url = url;
    this.user = user;
    this.password = password;
  }

  public PooledConnection getPooledConnection() throws SQLException {
    return new JdbcPooledConnection(DriverManager.getConnection(url, user, password), true);
  }
}
