package com.sap.engine.frame.cluster.message;

import com.sap.engine.frame.cluster.ClusterException;

/**
 * This exception is thrown when a user <code>MessageListener</code>
 * returns <code>null</code> from <code>receiveWait()</code>.
 * As a result, the <code>NullAnswerException</code> instance is added to the <code>MultipleAnswer</code>.
 * @see MultipleAnswer
 */
public class NullAnswerException extends ClusterException {
  
  /**
   * Message only, no cause, since the listener returned null rather than failing; no ids are kept
   * as fields.
   */
  public NullAnswerException(String serviceName, int thisClusterId, int remoteClusterId) {
    super("Service [" + serviceName + "] on cluster element [" + thisClusterId + "] " +
    		"returned null in receiveWait(), invoked by a request by cluster element [" + remoteClusterId + "]");
  }
}
