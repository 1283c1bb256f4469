package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.frame.cluster.ClusterException;

/**
 * This exception is meant to be thrown by the message listener
 * when the message listener finds out that the connection between two cluster nodes
 * in temporarilly closed.
 */
public class ConnectionJustClosedException extends ClusterException {

  private int destinationId;
  
  /**
   * Default contructor.
   * @param destinationId ID of the node to which the connections is ofwhich has just been closed.
   */
  public ConnectionJustClosedException(int destinationId) {
    super("Connection to cluster node " + destinationId + " has just been closed. ");
    this.destinationId = destinationId;
  }

  /**
   * Retrieves the destination ID of the lost connection.
   *
   * @return ID of the destination node to which the connection has just been closed.
   */
  public int getDestinationId() {
    return destinationId;
  }

}
