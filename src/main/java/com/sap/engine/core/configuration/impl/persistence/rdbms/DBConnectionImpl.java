/*
 * Wraps one pooled JDBC connection together with a DBAccess instance chosen by class name, and
 * listens for events on that pooled connection. The constructor turns off auto-commit, tries to
 * set read-uncommitted isolation, and then creates and initialises the DBAccess, so work runs in
 * explicit transactions. The release method hands the wrapper back to the pool. The close method
 * rolls back, closes the DBAccess and finally closes the pooled connection. A close or error event
 * makes the wrapper discard itself from the pool, close itself and ask the pool to check all
 * connections.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.ConnectionEvent;
import javax.sql.PooledConnection;

public class DBConnectionImpl extends DBConnection
{
  private DBConnectionPool m_connPool;
  private PooledConnection m_dpconn;

  private final static Location LOCATION =
    Location.getLocation(DBConnectionImpl.class.getName(), "kernel.sda","BC-JAS-COR");

  /**
   * Leaves the pool, the pooled connection and the DBAccess null, although the other methods rely
   * on them.
   */
  protected DBConnectionImpl()
  {
    super(); /* Dummy implementation */
  }

  /**
   * Wrap the pooled connection and initialize the
   * derivative of DBAccess
   *
   * @param connPool the pool the connection belongs to
   * @param dpconn the pooled connection
   * @param dbAccessImplName the class name of the DBAccess implementation
   */
  DBConnectionImpl(DBConnectionPool  connPool, PooledConnection dpconn,
              String dbAccessImplName)
    throws ConfigurationException
  {
    try
    {
      m_connPool = connPool;
      m_dpconn  = dpconn;
      m_conn = dpconn.getConnection();
      m_conn.setAutoCommit(false);
      // Failure to change the isolation level is only logged as a warning, and the connection then
      // keeps the database's default level.
      try
      {
        m_conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
      } catch(SQLException se)
      {
    	  if(LOCATION.beWarning())
          {
            SimpleLogger.traceThrowable(Severity.WARNING, LOCATION,
                  "Could not set transaction level to TRANSACTION_READ_UNCOMMITTED. Using the default isolation level of the underlying database.", se);
          }
      }
      // The listener is registered before the DBAccess is built, so close and error events reach
      // this wrapper from this point on.
      m_dpconn.addConnectionEventListener(this); /* Add listener to that instance */
      // The named class needs a public no-argument constructor and must implement DBAccess. Any
      // failure here, including one from init, becomes a ConfigurationException with kernel_1514.
      m_dbAccess = (DBAccess) Class.forName(dbAccessImplName).newInstance();
      m_dbAccess.init(m_conn, m_connPool);
      m_timeStamp  = System.currentTimeMillis();
    }
    catch(Exception e)
    {
      throw new ConfigurationException(e, "kernel_1514");
    }
  }


  /**
   * Release the connection back to the pool
   */
  public void release()
  {
    // Exceptions from the pool are only logged, so release does not pass them on to the caller.
    try {
      m_connPool.releaseConnection(this);
    } catch(Exception e) {
      if ( LOCATION.beWarning())
  	    {
  	      SimpleLogger.traceThrowable(Severity.WARNING, LOCATION, "Could not release database connection", e);
  	    }
    }
  } //--

  /**
   * Close the dbconnection and release any underlying resources - in this
   * case the connection
   */
  public void close()
    throws ConfigurationException
  {
	  // The listener is removed first, so closing the pooled connection raises no event back into
	  // this wrapper. The outer finally closes the pooled connection even if rollback or close
	  // fails, and an exception thrown there replaces the earlier one.
	  try{
		  try{
		      m_dpconn.removeConnectionEventListener(this);
		      m_dbAccess.rollback();
		      m_dbAccess.close();
		  } catch(SQLException e) {
			  throw new ConfigurationException(e);
		  }
	  }finally{
		  try {
			 m_dpconn.close();
		  } catch (SQLException e) {
			  throw new ConfigurationException(e);
		  }
	  }
  } //-- close()

  protected void activateEventListener()
  {
    m_dpconn.addConnectionEventListener(this);
  }

  protected void deactivateEventListener()
  {
    m_dpconn.removeConnectionEventListener(this);
  }

  /*  listener impl  */
  public void connectionClosed(ConnectionEvent event) {
      // The ConfigurationException is built only to carry a message and stack trace into the debug
      // log. It is not thrown.
      if (LOCATION.beDebug()) {
          if (event != null) {
              SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "DBConnection.connectionClosed(" +
                      event + "): Connection [" + m_dpconn +
                      "] was closed", new ConfigurationException("kernel_1515", new Object[] {"connectionClosed"}));
          }
      }
      discardAndCloseConnection();
  }


  public void connectionErrorOccurred(ConnectionEvent event)
  {
      if (LOCATION.beDebug()) {
          if (event != null) {
              SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "DBConnection.connectionErrorOccurred(" +
                      event + "): Error for connection [" + m_dpconn +
                      "]", new ConfigurationException(event.getSQLException(), "kernel_1515", new Object[] {"connectionErrorOccurred"}));
          }
      }
      discardAndCloseConnection();
  }

  /* Remove the connection from pool and close it */
  private void discardAndCloseConnection() {
   // The wrapper is discarded from the pool before it is closed. Close failures are only traced at
   // debug level, so the pool check below still runs.
   m_connPool.discardConnection(this);
   try {
        close();
   } catch(Exception e) {
       if ( LOCATION.beDebug()) {
           SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Cannot close database connection", e);
       }
   }
   //check the state of poolConnection:
   m_connPool.checkAllConnections();
  }
}
