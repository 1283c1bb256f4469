package com.sap.engine.frame.cluster.message;

import com.sap.engine.frame.cluster.ClusterException;

/**
 * This exception is thrown if a message did not return a response in the specified interval.
 */
public class ResponseTimedOutException extends ClusterException {
  
  private int clusterId;
  private long timeout;
  
  /**
   * The timeout is in milliseconds, as the message states, and is kept with the id for callers.
   */
  public ResponseTimedOutException(int clusterId, long timeout) {
    super("Participant [" + clusterId + "] did not return a response in the specified timeout of [" + timeout + "] ms");
    this.clusterId = clusterId;    
    this.timeout = timeout;
  }
  
  /**
   * @return the cluster id of the destination from which a response was not received.
   */
  public int getClusterId() {
    return clusterId;    
  }

  /**
   * @return the interval in ms for which response was expected.
   */
  public long getTimeout() {
    return timeout;
  }  
}
