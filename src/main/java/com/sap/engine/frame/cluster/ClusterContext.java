package com.sap.engine.frame.cluster;

import com.sap.engine.frame.cluster.balance.Loadbalance;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;

/**
 * This is the main interface to the cluster. All possible interface to other interfaces depends on the context, which will be used by the service.
 * Each element in the cluster has an id, unique within one group of servers. This is used to deliver message to the remote clusters, sessions and etc.
 * Each element has a state, modifiers and type.
 */
public interface ClusterContext {

  /**
   * Gets the load balancing interface. Used for balancing the load between different instances or life sanity of other instances from the cluster.
   */
  public Loadbalance getLoadbalanceContext();

  /**
   * Gets the message interface. Used for sending message (RPC calls) to other instances in the cluster.
   */
  public MessageContext getMessageContext();
  
  /**
   * Gets the cluster monitor interface.
   */
  public ClusterMonitor getClusterMonitor();

}
