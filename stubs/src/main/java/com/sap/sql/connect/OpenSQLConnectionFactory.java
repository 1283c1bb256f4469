/*
 * Stand-in for the outside SQL layer's (com.sap.sql) factory of the connections a resource
 * adapter keeps over a pooled JDBC connection: Open SQL ones (CommonConnection) and native SQL
 * ("direct") ones, as handles of a JdbcPooledConnection on the pooled connection's connection.
 * Closing one closes the pooled connection. The properties (data source name, cluster id, ...)
 * are not needed here.
 */
package com.sap.sql.connect;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

public class OpenSQLConnectionFactory {

  public static Connection createCommonPooledConnection(PooledConnection con, Properties properties)
      throws SQLException {
    return open(con, false);
  }

  public static Connection createDirectPooledConnection(PooledConnection con, Properties properties)
      throws SQLException {
    return open(con, true);
  }

  private static Connection open(final PooledConnection con, boolean direct) throws SQLException {
    final JdbcPooledConnection pooled = new JdbcPooledConnection(con.getConnection(), direct);
    pooled.addConnectionEventListener(new ConnectionEventListener() {
      public void connectionClosed(ConnectionEvent event) {
        close();
      }

      public void connectionErrorOccurred(ConnectionEvent event) {
      }

      private void close() {
        try {
          pooled.close();
        } catch (SQLException e) {
          // the pooled connection below is closed all the same
        }
        try {
          con.close();
        } catch (SQLException e) {
          // nothing more to release
        }
      }
    });
    return pooled.getConnection();
  }
}
