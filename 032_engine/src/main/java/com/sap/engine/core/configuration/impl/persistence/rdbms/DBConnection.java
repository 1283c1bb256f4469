package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

/**
 * DBConnection represents a connection to a relational database.
 *
 */

public class DBConnection implements ConnectionEventListener {

  private DBConnectionPool m_connPool;
  private Connection m_conn;
  private PooledConnection m_dpconn;
  private DBAccessDefault m_dbAccess;
  private long m_timeStamp;



  /**
   * Creates a DBConnection.
   *
   * @param connPool the connection pool for this connection.
   * @param dpconn the pooled connection of the database.
   * @param dbAccessImplName class name of the DBAccessDefault implementation to use.
   */
  protected DBConnection(DBConnectionPool connPool,
                         PooledConnection dpconn,
                         String dbAccessImplName)
    throws ConfigurationException {

    try {
      m_connPool = connPool;
      m_dpconn = dpconn;
      m_conn = dpconn.getConnection();
      // All work on this connection runs in explicit transactions that must be committed or rolled
      // back.
      m_conn.setAutoCommit(false);

      try {
        // Dirty reads are requested; if the driver refuses, the connection stays at the database
        // default and construction continues.
        m_conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
      } catch (SQLException se) {
        Environment.getInstance().getLogging().logThrowable("Could not set transaction level to " +
          "TRANSACTION_READ_UNCOMMITTED. Using the default isolation level of the underlying database.", se, (byte) 4);
      }

      // Registered before the access object is created, so error events are reported even if
      // initialisation later fails; any failure becomes a ConfigurationException.
      m_dpconn.addConnectionEventListener(this);
      m_dbAccess = (DBAccessDefault) Class.forName(dbAccessImplName).newInstance();
      m_dbAccess.init(m_conn);
      // Starts the idle clock used by the pool from the moment of creation.
      m_timeStamp = System.currentTimeMillis();

    } catch (Exception e) {
      throw new ConfigurationException(e, "kernel_1514");
    }
  }


  /**
   * Returns DBAccess instance which must only be used within
   * one thread and between grabbing this Connection from pool
   * and returning it to that pool.
   *
   * @return DBAccess for this Connection
   */
  public DBAccessDefault getDBAccess() {
    return m_dbAccess;
  }



  /**
   * This method returns the last usage timeStamp of this connection
   *
   * @return long with the timeStamp
   */
  public long getLastUseTimeStamp() {
    return m_timeStamp;
  }


  /**
   * This method sets the last usage timeStamp of this connection
   */
  public void setLastUseTimeStamp() {
    m_timeStamp = System.currentTimeMillis();
  }


  /**
   * This method releases this connection by returning it to the pool
   */
  public void release() {
    try {
      m_connPool.releaseConnection(this);
    } catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
    }
  }


  /**
   * This method closes the physical Connection.
   */
  public void close()
    throws ConfigurationException {

    try {
      // The listener is removed first so that closing does not trigger connectionClosed for this
      // object.
      m_dpconn.removeConnectionEventListener(this);
      m_dbAccess.rollback();
      m_dbAccess.close();
    } catch (SQLException e) {
      throw new ConfigurationException(e);
    } finally {

      try {
        // The physical connection is closed even when rollback or close of the access object
        // failed; an exception here replaces the earlier one.
        m_dpconn.close();
      } catch (SQLException e) {
        throw new ConfigurationException(e);
      }
    }
  }


  /**
   * Removes this connection as event listener.
   */
  protected void deactivateEventListener() {
    m_dpconn.removeConnectionEventListener(this);
  }



  /**
   * EventHandlers
   */
  public void connectionClosed(ConnectionEvent event) {
    Environment.getInstance().getLogging().trace(2, "Connection closed event: " + m_dpconn,
      " DBConnection.connectionClosed");
    Environment.getInstance().getLogging().logThrowable(new ConfigurationException("kernel_1515",
      new Object[]{"connectionClosed"}));
  }


  public void connectionErrorOccurred(ConnectionEvent event) {
    Environment.getInstance().getLogging().log((byte) 6, "Error event: " + event.getSQLException());
    Environment.getInstance().getLogging().logThrowable(new ConfigurationException(event.getSQLException(),
      "kernel_1515", new Object[]{"connectionErrorOccurred"}));
    // The connection is discarded from the pool before closing so it is never handed out again,
    // then the remaining connections are checked.
    m_connPool.discardConnection(this);
    try {
      close();
    } catch (Exception e) {
      Environment.getInstance().getLogging().logThrowable(e);
    }
    m_connPool.checkAllConnections();
  }


}
