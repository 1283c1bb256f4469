package com.sap.engine.core.manipulator;

import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.lib.util.LimitedWaitListPool;

/**
 * The pool of the client connection objects of the connections manipulator. The objects are made
 * on demand and kept for reuse up to the limit; at most the use limit of them serve sockets at
 * once. A connection goes back into its pool when the manipulator unregisters it
 * (<code>TCPRunnableConnection.release</code>).
 */
public class TCPRunnableConnectionPool extends LimitedWaitListPool {

  public TCPRunnableConnectionPool(int initialSize, int limit, int useLimit) {
    super(initialSize, limit, useLimit);
  }

  public Object newInstance() {
    return new TCPRunnableConnection(this);
  }

  /**
   * Waits until a connection object is free.
   */
  public Connection getConnection() {
    return (Connection) getObject();
  }

  /**
   * Waits at most <code>timeout</code> milliseconds; <code>null</code> if no connection object
   * came free.
   */
  public Connection getConnection(long timeout) {
    return (Connection) getObject(timeout);
  }
}
