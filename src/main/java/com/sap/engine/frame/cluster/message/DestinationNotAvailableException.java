package com.sap.engine.frame.cluster.message;

import com.sap.engine.frame.cluster.ClusterException;

/**
 * This exception is thrown if the destination is not initially available.
 */
public class DestinationNotAvailableException extends ClusterException {

  private int clusterId;
  
  /**
   * Raised before any response wait, unlike DestinationLostException, which covers a destination
   * lost during the wait.
   */
  public DestinationNotAvailableException(int clusterId) {
    super("Participant [" + clusterId + "] is not available");
    this.clusterId = clusterId;
  }
  
  /**
   * @return the cluster id of the destination the message should be sent to.
   */
  public int getClusterId() {
    return clusterId;
  }
}
