/*
 * Stand-in for the JMS provider's service frame (in no part; the service is standin.jms.JMSProviderFrame): what
 * the server instances read of the node: its service context, cluster connection and monitor, timeout service,
 * and whether this node owns the provider's lock (the configuration's lock owner).
 */
package com.sap.jms.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;

public class JMSServerFrame {
  ApplicationServiceContext m_service_context;
  MessageContext m_cluster_connection;
  ClusterMonitor m_cluster_monitor;
  Object m_timeout_service;
  private final boolean lockOwner;

  public JMSServerFrame(ApplicationServiceContext context, boolean lockOwner) {
    m_service_context = context;
    m_cluster_connection = context.getClusterContext().getMessageContext();
    m_cluster_monitor = context.getClusterContext().getClusterMonitor();
    this.lockOwner = lockOwner;
  }

  public boolean isLockOwner() {
    return lockOwner;
  }
}
