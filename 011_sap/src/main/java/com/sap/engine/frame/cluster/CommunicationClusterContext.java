package com.sap.engine.frame.cluster;

import com.sap.engine.frame.cluster.transport.TransportContext;

/**
 * This class provides access to framework contractors.
 */
public interface CommunicationClusterContext extends ClusterContext {
  /**
   * Returns the transport components.
   */
  public TransportContext getTransportContext();
}
