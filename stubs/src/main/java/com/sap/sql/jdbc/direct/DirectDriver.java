/*
 * Stand-in for the direct JDBC driver of the outside SQL layer (com.sap.sql), named by class in
 * the configuration transfer tool. Loading the class registers it with DriverManager. It takes
 * URLs of the form jdbc:sap:<vendor URL without "jdbc:">, e.g. jdbc:sap:postgresql://localhost/db,
 * and hands them on as jdbc:<vendor URL> to the driver registered for that vendor; its
 * connections are DirectConnections.
 */
package com.sap.sql.jdbc.direct;

import com.sap.sql.connect.JdbcPooledConnection;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;

public class DirectDriver implements Driver {

  private static final String PREFIX = "jdbc:sap:";

  static {
    try {
      DriverManager.registerDriver(new DirectDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    Connection physical = DriverManager.getConnection("jdbc:" + url.substring(PREFIX.length()), info);
    final JdbcPooledConnection pooled = new JdbcPooledConnection(physical, true);
    // The connection is not pooled: closing it closes the physical connection.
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

  public boolean acceptsURL(String url) {
    return url != null && url.startsWith(PREFIX);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() {
    return 1;
  }

  public int getMinorVersion() {
    return 0;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
