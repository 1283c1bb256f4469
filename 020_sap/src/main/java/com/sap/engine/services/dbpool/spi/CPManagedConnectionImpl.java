package com.sap.engine.services.dbpool.spi;

import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.tc.logging.Location;

import java.sql.SQLException;
import java.util.Iterator;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.sql.PooledConnection;

/**
 * <p>
 * <b>Title: </b>CPManagedConnectionImpl
 * </p>
 * <p>
 * <b>Description: </b>inherited methods from LocalTXManagedConnectionImpl that are specific for ConnectionPoolDataSource.
 * </p>
 *
 */
public class CPManagedConnectionImpl extends LocalTXManagedConnectionImpl {

  // JLocation for logging. Full package and name of current file is always used
  private static Location location = Location.getLocation(CPManagedConnectionImpl.class);

  // pooled connection that backs this ManagedConnection
  private PooledConnection pooledCon;

  /**
   * @param mcf - used to convert the pooledCon into MC
   * @param cri
   * @param pooledCon - it should not be null otherwise we can't create CMC
   * @param isolationLevel - Used in super()
   * @param mcid
   * @param is_vendor_sql - TRUE if a "real" JDBC driver (e.g. not vendor-specific SQL-client)
   * @throws ResourceException
   */
  public CPManagedConnectionImpl(ManagedConnectionFactory mcf, ConnectionRequestInfo cri, PooledConnection pooledCon, int isolationLevel, long mcid, boolean is_vendor_sql) throws ResourceException {
    // The pooled connection is kept here as well so destroy, cleanup and the listener methods can
    // use it directly.
    super(mcf, cri, pooledCon, isolationLevel, mcid, is_vendor_sql);
    this.pooledCon = pooledCon;
  } //constructor


  /** Destroys the physical connection to the underlying resource manager.
   * @throws ResourceException
   * @see javax.resource.spi.ConnectionEventListener
   */
  public void destroy() throws ResourceException {
    if (location.beLogged(100)) {
      location.logT(100, "--> CPManagedConnectionImpl.destroy(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this + ". Full stacktrace: " + PoolFrame.getMessageAndStackTrace(new Exception()));
    }

    /* Remove all the ConnectionEventListeners registered to this ManagedConnection */
    if ((connectionEventListenerList != null) && !connectionEventListenerList.isEmpty()) {
      Iterator iter = clone(connectionEventListenerList).iterator();

      while (iter.hasNext()) {
        ConnectionEventListener element = (ConnectionEventListener) iter.next();

        this.removeConnectionEventListener(element);
      }
    }

    // The base class is destroyed before the pooled connection is closed. A close failure is
    // rethrown, so the closing log entry is skipped.
    super.destroy();

    /* close the underlying pooled connection as well */
    try {
      pooledCon.close();
    } catch (SQLException ex) {
      throwBaseResourceException(ex);
    }

    if (location.beLogged(100)) {
      location.logT(100, "<-- CPManagedConnectionImpl.destroy(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this);
    }
  } //method


  /** Cleans up the physical connection to the underlying resource manager.
   * @throws ResourceException
   */
  public void cleanup() throws ResourceException {
    if (location.beLogged(100)) {
      location.logT(100, "--> CPManagedConnectionImpl.cleanup(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this);
    }

    commonCleanup();

    /* Replace the current connection handle with a fresh one from the pooled connection */
    try {
      // The old handle is closed before a new one is taken from the same pooled connection. If
      // close throws, con keeps the closed handle.
      con.close();

      con = pooledCon.getConnection();
    } catch (SQLException ex) {
      throwBaseResourceException(ex);
    }

    nonXACleanup();

    if (location.beLogged(100)) {
      location.logT(100, "<-- CPManagedConnectionImpl.cleanup(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this);
    }
  } //method


  /**
   * @param listener - ConnectionEventListener to be registered with this ManagedConnection
   */
  public void addConnectionEventListener(ConnectionEventListener listener) {
    if (location.beLogged(100)) {
      location.logT(100, "--> CPManagedConnectionImpl.addConnectionEventListener(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this + ". ConnectionEventListener object: " + listener);
    }

    super.addConnectionEventListener(listener);

    // Each listener is also registered on the pooled connection through a wrapper that carries
    // this ManagedConnection.
    JDBCListenerWrapper jdbcListener = new JDBCListenerWrapper(listener, this);

    pooledCon.addConnectionEventListener(jdbcListener);

    if (location.beLogged(100)) {
      location.logT(100, "<-- CPManagedConnectionImpl.addConnectionEventListener(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this);
    }
  } //method


  /**
   * @param listener - ConnectionEventListener to be unregistered from this ManagedConnection
   */
  public void removeConnectionEventListener(ConnectionEventListener listener) {
    if (location.beLogged(100)) {
      location.logT(100, "--> CPManagedConnectionImpl.removeConnectionEventListener(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this + ". ConnectionEventListener object: " + listener);
    }

    if (listener == null) {
      return;
    }

    // A new wrapper is built for removal, so the pooled connection can only find the registered
    // one if JDBCListenerWrapper equality matches on the same listener and connection.
    JDBCListenerWrapper jDBCListenerWrapper = new JDBCListenerWrapper(listener, this);

    // unregister this listener from the pooled connection:
    pooledCon.removeConnectionEventListener(jDBCListenerWrapper);
    // in any case unregister this listener from our list of listeners. If it is not there does nothing:
    super.removeConnectionEventListener(listener);

    if (location.beLogged(100)) {
      location.logT(100, "<-- CPManagedConnectionImpl.removeConnectionEventListener(): DataSource name = " + PoolFrame.getDSName(mcf) + ". CPManagedConnectionImpl ID = " + this);
    }
  } //method
} //class
