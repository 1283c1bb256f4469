package com.sap.engine.frame.cluster.event;

import com.sap.engine.frame.cluster.ClusterElement;

/**
 * Registered through the service state; is told when the same service starts or stops on another
 * cluster element.
 */
public interface ServiceEventListener {

  /**
   * The service was started on the given element.
   */
  public void serviceStarted(ClusterElement element);

  /**
   * The service was stopped on the given element.
   */
  public void serviceStopped(ClusterElement element);
}
