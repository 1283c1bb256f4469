package com.sap.engine.services.dbpool.spi;

import com.sap.tc.logging.Location;

import java.util.Iterator;
import java.util.Set;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;

/**
 * Wraps <code>javax.resource.spi.ConnectionEventListener</code>
 * into <code>javax.sql.ConnectionEventListener</code>.
 *
 */
public class JDBCListenerWrapper implements ConnectionEventListener {

  private static Location location = Location.getLocation(JDBCListenerWrapper.class);

  /**
   * Trace severity used for debug output of this class.
   */
  protected static final int logDebug = 100;

  /**
   * The wrapped event listener.
   */
  private javax.resource.spi.ConnectionEventListener listener;
  /**
   * Reference to the Managed Connection
   */
  private LocalTXManagedConnectionImpl mc;

  /**
   * Constructor. Initializes the wrapped event listener.
   * @param _listener the wrapped <code>javax.resource.spi.ConnectionEventListener</code>.
   * @param _mc the managed connection the events are reported for.
   */
  public JDBCListenerWrapper(javax.resource.spi.ConnectionEventListener _listener,
                             LocalTXManagedConnectionImpl _mc) {
    // Both are required: every event uses mc as its source and is forwarded to listener.
    if (_listener == null || _mc == null) {
      throw new IllegalArgumentException("Passed argument with null value!");
    }

    listener = _listener;
    mc = _mc;


  }

  /**
   * Sends an event with type CLOSED to the <code>javax.resource.spi.ConnectionEventListener</code>.
   * The connection handle of the event is the first handle of the managed connection, or null if it has none.
   * @param event <code>javax.sql.ConnectionEvent</code>
   */
  public void connectionClosed(ConnectionEvent event) {
    // The source is the managed connection, not the JDBC pooled connection; the SQLException is
    // carried over and may be null.
    javax.resource.spi.ConnectionEvent spiEvent
        = new javax.resource.spi.ConnectionEvent(mc, javax.resource.spi.ConnectionEvent.CONNECTION_CLOSED, event.getSQLException());
    // setting javax.resource.spi.ConnectionHandle WITHOUT notifying the Connection Event Listener
    Set handles = mc.getConnectionSet();
    Iterator iter = handles.iterator();
    // Only the first handle in the set's iteration order is reported; with several handles, which
    // one depends on that order.
    if (iter.hasNext()) {
      spiEvent.setConnectionHandle(iter.next());
    } else {
      spiEvent.setConnectionHandle(null);
    }
    // Exceptions from the listener reach the caller here, unlike in connectionErrorOccurred.
    listener.connectionClosed(spiEvent);
  }

  /**
   * Sends an event with type ERROR to the <code>javax.resource.spi.ConnectionEventListener</code>.
   * The connection handle of the event is the first handle of the managed connection, or null if it has none.
   * @param event <code>javax.sql.ConnectionEvent</code>
   */
  public void connectionErrorOccurred(ConnectionEvent event) {
    javax.resource.spi.ConnectionEvent spiEvent
        = new javax.resource.spi.ConnectionEvent(mc, javax.resource.spi.ConnectionEvent.CONNECTION_ERROR_OCCURRED, event.getSQLException());
    // setting javax.resource.spi.ConnectionHandle WITHOUT notifying the Connection Event Listener
    Set handles = mc.getConnectionSet();
    Iterator iter = handles.iterator();
    if (iter.hasNext()) {
      spiEvent.setConnectionHandle(iter.next());
    } else {
      spiEvent.setConnectionHandle(null);
    }
    // RuntimeExceptions from the listener are logged and swallowed so an error notification never
    // throws back to the event source; checked errors cannot occur here.
    try {
      listener.connectionErrorOccurred(spiEvent);
    } catch (RuntimeException rex) {
      if (location.beLogged(500)) {
        location.logT(500, "JDBCListenerWrapper.connectionErrorOccurred():  " +
                      "Error during ConnectionEventListener notification: " + rex.toString());
      }
      if (location.beLogged(logDebug)) {
        location.traceThrowableT(logDebug, "Full stacktrace:", rex);
      }
    }
  }

  /**
   * Compares event listeners. Returns <code>false</code> if
   * the <code>obj</code> is null and <code>true</code> if the listeners(delegates) are equal.
   * @param obj object to be compared
   */
  @Override
  public boolean equals(Object obj) {

    if (obj == null) {
      return false;
    } else {
      if (!(obj instanceof JDBCListenerWrapper)) {
        return false;
      } else {
        JDBCListenerWrapper other = (JDBCListenerWrapper) obj;
        // Equality rests on the wrapped listener alone, so wrappers of one listener for different
        // managed connections compare equal.
        return listener.equals(other.listener);
      }
    }
  }

  /**
   * Gets the hash code of the listener.
   * @return listener.hashCode()
   */
  @Override
  public int hashCode() {
    // Matches equals, which also compares only the wrapped listener.
    return listener.hashCode();
  }

}
