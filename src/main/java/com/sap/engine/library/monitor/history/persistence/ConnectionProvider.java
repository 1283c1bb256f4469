package com.sap.engine.library.monitor.history.persistence;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Opens connections to the database of the monitoring history; a data source itself, as the JARM
 * history manager hands it to the IDAllocator.
 */
public interface ConnectionProvider extends DataSource {

  /** A new connection; the caller closes it. */
  Connection openConnection() throws SQLException;

  /**
   * Connections of the monitoring data source, jdbc/SAP/BC_MON, looked up in the naming service
   * at each call (as the history's persistence manager looks it up).
   */
  class Impl implements ConnectionProvider {

    private DataSource dataSource() throws SQLException {
      try {
        return (DataSource) new InitialContext().lookup("jdbc/SAP/BC_MON");
      } catch (NamingException e) {
        SQLException sqle = new SQLException("The data source jdbc/SAP/BC_MON is not bound: " + e.getMessage());
        sqle.initCause(e);
        throw sqle;
      }
    }

    public Connection openConnection() throws SQLException {
      return dataSource().getConnection();
    }

    public Connection getConnection() throws SQLException {
      return openConnection();
    }

    public Connection getConnection(String user, String password) throws SQLException {
      return dataSource().getConnection(user, password);
    }

    public PrintWriter getLogWriter() throws SQLException {
      return dataSource().getLogWriter();
    }

    public void setLogWriter(PrintWriter out) throws SQLException {
      dataSource().setLogWriter(out);
    }

    public void setLoginTimeout(int seconds) throws SQLException {
      dataSource().setLoginTimeout(seconds);
    }

    public int getLoginTimeout() throws SQLException {
      return dataSource().getLoginTimeout();
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
      throw new SQLFeatureNotSupportedException("The monitoring data source is looked up at each call");
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
      return dataSource().unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
      return dataSource().isWrapperFor(iface);
    }
  }
}
