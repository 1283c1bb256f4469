package com.sap.engine.library.monitor.history.persistence;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Opens connections to the database of the monitoring history.
 */
public interface ConnectionProvider {

  /** A new connection; the caller closes it. */
  Connection openConnection() throws SQLException;

  /**
   * Connections of the monitoring data source, jdbc/SAP/BC_MON, looked up in the naming service
   * at each call (as the history's persistence manager looks it up).
   */
  class Impl implements ConnectionProvider {

    public Connection openConnection() throws SQLException {
      try {
        DataSource ds = (DataSource) new InitialContext().lookup("jdbc/SAP/BC_MON");
        return ds.getConnection();
      } catch (NamingException e) {
        SQLException sqle = new SQLException("The data source jdbc/SAP/BC_MON is not bound: " + e.getMessage());
        sqle.initCause(e);
        throw sqle;
      }
    }
  }
}
