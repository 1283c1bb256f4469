package com.sap.engine.frame.cluster.message;

import com.sap.engine.frame.cluster.ClusterException;

/**
 * This exception is thrown if the destination has been lost while waiting for a response from it.
 */
public class DestinationLostException extends ClusterException {
  
  private int clusterId;
  
  /**
   * The id is kept for callers, since the message text alone would have to be parsed to recover
   * it.
   */
  public DestinationLostException(int clusterId) {
    super("Participant [" + clusterId + "] was lost, during the waiting for response");
    this.clusterId = clusterId;    
  }
  
  /**
   * @return the cluster id of the destination that is lost.
   */
  public int getClusterId() {
    return clusterId;    
  }
}
