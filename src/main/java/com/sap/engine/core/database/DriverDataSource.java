package com.sap.engine.core.database;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.DataSource;

import com.sap.sql.connect.JdbcPooledConnection;

/**
 * A data source over a JDBC driver: each connection is opened by the driver with the URL, the
 * user, the password and the driver properties of the descriptor. Of an Open SQL (SQL type 1) or
 * native SQL (2) data source it is a connection of the SQL layer (CommonConnection,
 * DirectConnection) over the driver's, which closing closes.
 */
class DriverDataSource implements DataSource {

  private final Driver driver;
  private final String url;
  private final String user;
  private final String password;
  private final Properties driverProperties;
  private final int sqlType;
  private PrintWriter logWriter;
  private int loginTimeout;

  DriverDataSource(Driver driver, String url, String user, String password, Properties driverProperties, int sqlType) {
    this.sqlType = sqlType;
    this.driver = driver;
    this.url = url;
    this.user = user;
    this.password = password;
    this.driverProperties = driverProperties;
  }

  public Connection getConnection() throws SQLException {
    return getConnection(user, password);
  }

  public Connection getConnection(String user, String password) throws SQLException {
    Properties info = new Properties();
    if (driverProperties != null) {
      info.putAll(driverProperties);
    }
    if (user != null) {
      info.setProperty("user", user);
    }
    if (password != null) {
      info.setProperty("password", password);
    }
    Connection connection = driver.connect(url, info);
    if (connection == null) {
      throw new SQLException("The driver " + driver.getClass().getName() + " does not accept the URL " + url);
    }
    if (sqlType != 1 && sqlType != 2) {
      return connection;
    }
    final JdbcPooledConnection pooled = new JdbcPooledConnection(connection, sqlType == 2);
    pooled.addConnectionEventListener(new ConnectionEventListener() {
      public void connectionClosed(ConnectionEvent event) {
        try {
          pooled.close();
        } catch (SQLException e) {
          // already closed
        }
      }

      public void connectionErrorOccurred(ConnectionEvent event) {
      }
    });
    return pooled.getConnection();
  }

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

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException("No parent logger");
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
