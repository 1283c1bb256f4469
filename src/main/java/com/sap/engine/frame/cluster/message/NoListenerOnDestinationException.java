package com.sap.engine.frame.cluster.message;

import com.sap.engine.frame.cluster.ClusterException;

/**
 * This exception is thrown if no listener is registered on the destination for the specified service.
 */
public class NoListenerOnDestinationException extends ClusterException {

  /**
   * Public fields; the copying constructor leaves them at 0 and null, with the original exception
   * kept only as the cause.
   */
  public int clusterId;
  public String serviceName;

  /**
   * Wraps another instance so the local exception carries the remote one as its cause.
   */
  public NoListenerOnDestinationException(NoListenerOnDestinationException nloe) {
    super("No Listener on remote node.", nloe);
  }

  public NoListenerOnDestinationException(int clusterId, String serviceName) {
    super("There is no listener registered on the destination [" + clusterId + "] for service [" + serviceName + "]");
    this.clusterId = clusterId;
    this.serviceName = serviceName;
  }

  /**
   * @return the cluster id of the destination to which the message was sent, but where the destination has no listener registered for the specified service.
   */
  public int  getClusterId() {
    return clusterId;
  }

  /*
   * @return the name of the service for which there is no listener registered on the destination.
   */
  public String getName() {
    return serviceName;
  }

}
