package com.sap.engine.frame.cluster.event;

import com.sap.engine.frame.cluster.ClusterElement;

/**
 * Registered through the service state; is told when cluster elements join, leave or change
 * their state.
 */
public interface ClusterEventListener {

  /**
   * A cluster element has joined the cluster.
   */
  public void elementJoin(ClusterElement element);

  /**
   * A cluster element has left the cluster.
   */
  public void elementLoss(ClusterElement element);

  /**
   * The state of a cluster element has changed.
   *
   * @param element the element, with its new state
   * @param oldState the state it had before
   */
  public void elementStateChanged(ClusterElement element, byte oldState);
}
