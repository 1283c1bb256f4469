/*
 * Reports that the connection to a cluster node has just been closed, and keeps that node's
 * cluster id for getDestinationId.
 */
package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.frame.cluster.ClusterException;

public class ConnectionJustClosedException extends ClusterException {
  private int destinationId; 
  
  public ConnectionJustClosedException(int destinationId) {
    super("Connection to cluster node " + destinationId + " has just been closed. ");
    this.destinationId = destinationId;
  }
  
  public int getDestinationId() {
    return destinationId;
  }
}
