/*
 * Passes JDBC pooled-connection events on to a JCA connection event listener. Each callback builds
 * a JCA ConnectionEvent whose source is the wrapped managed connection and carries the event's
 * SQLException. It attaches one of that connection's handles and calls the matching listener
 * method. equals and hashCode depend only on the wrapped listener, so two wrappers around the same
 * listener count as equal in collections.
 */
package com.sap.engine.services.dbpool.spi;

import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.Set;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;

public class JDBCListenerWrapper implements ConnectionEventListener {

  private static Location location = Location.getLocation(JDBCListenerWrapper.class);

  /**
   * Trace level used for the full stack trace when listener notification fails.
   */
  protected static final int logDebug = 100;

  private javax.resource.spi.ConnectionEventListener listener;
  private LocalTXManagedConnectionImpl mc;

  public JDBCListenerWrapper(javax.resource.spi.ConnectionEventListener _listener, LocalTXManagedConnectionImpl _mc) {
    // Both arguments are required; a null for either fails at construction instead of during later
    // event delivery.
    if (_listener == null || _mc == null) {
      throw new IllegalArgumentException("Passed argument with null value!");
    }
    listener = _listener;
    mc = _mc;
  }//end of JDBCListenerWrapper()

  public void connectionClosed(ConnectionEvent event) {
    javax.resource.spi.ConnectionEvent spiEvent = new javax.resource.spi.ConnectionEvent(mc, javax.resource.spi.ConnectionEvent.CONNECTION_CLOSED, event.getSQLException());
    Set handles = mc.getConnectionSet();
    Iterator iter = handles.iterator();
    // Only the first handle returned by the set's iterator is attached, and which one that is
    // depends on the set's iteration order; with no handles the event carries a null handle.
    if (iter.hasNext()) {
      spiEvent.setConnectionHandle(iter.next());
    } else {
      spiEvent.setConnectionHandle(null);
    }
    listener.connectionClosed(spiEvent);
  }//end of connectionClosed()

  public void connectionErrorOccurred(ConnectionEvent event) {
    javax.resource.spi.ConnectionEvent spiEvent = new javax.resource.spi.ConnectionEvent(mc, javax.resource.spi.ConnectionEvent.CONNECTION_ERROR_OCCURRED, event.getSQLException());
    Set handles = mc.getConnectionSet();
    Iterator iter = handles.iterator();
    if (iter.hasNext()) {
      spiEvent.setConnectionHandle(iter.next());
    } else {
      spiEvent.setConnectionHandle(null);
    }
    // A RuntimeException from the listener is logged at level 500, with the stack trace at level
    // 100, and not rethrown; connectionClosed has no such catch, so its exceptions propagate.
    try {
      listener.connectionErrorOccurred(spiEvent);
    } catch (RuntimeException rex) {
      if (location.beLogged(500)) {
        location.logT(500, "JDBCListenerWrapper.connectionErrorOccurred():  Error during ConnectionEventListener notification: " + rex.toString());
      }
      if (location.beLogged(JDBCListenerWrapper.logDebug)) {
        location.traceThrowableT(JDBCListenerWrapper.logDebug, "Full stacktrace:", rex);
      }
    }//end of try-catch       
  }//end of connectionErrorOccurred()

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof JDBCListenerWrapper)) {
      return false;
    }
    JDBCListenerWrapper other = (JDBCListenerWrapper)obj;
    // The managed connection is not compared, so wrappers around the same listener for different
    // managed connections are equal.
    return listener.equals(other.listener);
  }//end of equals()

  public int hashCode() {
    // Matches equals by hashing only the listener, keeping equal wrappers in the same hash bucket.
    return listener.hashCode();
  }//end of hashCode()

}//end of class JDBCListenerWrapper
