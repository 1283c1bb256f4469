package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.sql.Connection;
import java.sql.SQLException;
import javax.sql.ConnectionEvent;

/**
 * A DBConnection on a plain connection that the caller owns and that is not part of the pool:
 * commit, rollback and closing the connection itself are left to the caller. Closing this
 * wrapper closes only the statements of its DBAccess.
 */
public class DBConnectionUnpooled extends DBConnection {

  /**
   * @param dbAccessImplName the class name of the DBAccess implementation
   * @param conn the caller's connection
   */
  DBConnectionUnpooled(String dbAccessImplName, Connection conn) throws ConfigurationException {
    try {
      m_conn = conn;
      m_dbAccess = (DBAccess) Class.forName(dbAccessImplName).newInstance();
      m_dbAccess.init(m_conn, null);
      m_timeStamp = System.currentTimeMillis();
    } catch (Exception e) {
      throw new ConfigurationException(e, "kernel_1514");
    }
  }

  /**
   * The connection belongs to the caller, so there is nothing to give back.
   */
  public void release() {
  }

  public void close() throws ConfigurationException {
    try {
      m_dbAccess.close();
    } catch (SQLException e) {
      throw new ConfigurationException(e);
    }
  }

  // No pooled connection, so no events are listened to.
  protected void activateEventListener() {
  }

  protected void deactivateEventListener() {
  }

  public void connectionClosed(ConnectionEvent event) {
  }

  public void connectionErrorOccurred(ConnectionEvent event) {
  }
}
