/*
 * Carries a failure from a message listener on another node, with the original throwable kept as
 * the cause.
 */
package com.sap.engine.frame.cluster.message;

import com.sap.engine.frame.cluster.ClusterException;

/**
 * This exception is thrown when a remote <code>MessageListener</code> has failed.
 */
public class RemoteClusterException extends ClusterException {
  
  /**
   * Per the message text, thisClusterId is the node whose listener failed and remoteClusterId is
   * the node that started the request.
   */
  public RemoteClusterException(Throwable nested, String serviceName, int thisClusterId, int remoteClusterId) {
    super("Message listener of [" + serviceName + "] on server process [" + thisClusterId + "] has " +
    		"thrown an exception. Request initiated by server process [" + remoteClusterId + "]", nested);
  }
  
  /**
   * Used when the remote exception cannot be deserialized locally; failReason becomes the cause.
   */
  public RemoteClusterException(Throwable failReason) {
    super("Cannot deserialize the nested exception on the local machine", failReason);
  }
  
  public RemoteClusterException(String reason, Throwable failReason) {
    super(reason, failReason);
  }
}
