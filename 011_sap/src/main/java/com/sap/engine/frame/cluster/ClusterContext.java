package com.sap.engine.frame.cluster;

import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;

/**
 * This class provides access to framework contractors.
 */
public interface ClusterContext {
  /**
   * Returns the messaging related components.
   */
  public MessageContext getMessageContext();

  /**
   * Returns the monitor related components.
   */
  public ClusterMonitor getClusterMonitor();

}
