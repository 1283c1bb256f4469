package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.frame.cluster.ClusterException;

/**
 * This exception is thrown if there is already an open synchronous socket channe
 * to the destination, the already opened connection is stored as attribute in this exception.
 *
 * @private This class should not be used directly by user code.
 */
class ConnectionDuplicatedException extends ClusterException {

  private LazyConnection connection;

  /**
   * Default constructor.
   * @param connection The already opened connection to the destination.
   */
  public ConnectionDuplicatedException(LazyConnection connection) {
    super("There is already registered connection between nodes "
        + connection.getThisElement().getClusterId() + " and " + connection.getDestination().getClusterId()
        + ". ");
    this.connection = connection;
  }

  /**
   * Retrieves the already opened connection.
   *
   * @return The already opened connection to the destination.
   */
  public LazyConnection getConnection() {
    return connection;
  }

}
