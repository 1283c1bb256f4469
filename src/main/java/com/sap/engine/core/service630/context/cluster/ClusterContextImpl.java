/*
 * Supplies a service's cluster-facing helpers: load balancing, messaging and cluster monitoring.
 * The constructor reads the component name, cluster manager and thread manager once from the
 * wrapper and container. Each getter then builds its helper on first call and caches it.
 * Subclasses reuse the protected container and wrapper to add their own contexts.
 */
package com.sap.engine.core.service630.context.cluster;

import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ComponentWrapper;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.core.service630.context.cluster.balance.BalanceListener;
import com.sap.engine.core.service630.context.cluster.balance.LoadbalanceContextImpl;
import com.sap.engine.core.service630.context.cluster.message.MessageContextImpl;
import com.sap.engine.core.service630.context.cluster.monitor.ClusterMonitorImpl;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.balance.Loadbalance;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;

public class ClusterContextImpl implements ClusterContext {

  protected AbstractServiceContainer serviceContainer;
  protected ServiceWrapper wrapper;
  /**
   * Stays null until getLoadbalanceContext runs, because that is the only place it is created.
   */
  protected BalanceListener balanceListener;
  private Loadbalance loadbalance;
  private MessageContext messageContext;
  private ClusterMonitor clusterMonitor;
  
  private String serviceName;
  private ClusterManager clusterManager;
  private ThreadManager threadManager;

  public ClusterContextImpl(AbstractServiceContainer serviceContainer,
                            ServiceWrapper wrapper) {
    this.serviceContainer = serviceContainer;
    this.wrapper = wrapper;
    loadbalance = null;
    messageContext = null;
    clusterMonitor = null;
    
    // Requires the wrapper to be a ComponentWrapper. Any other wrapper makes construction fail
    // with a ClassCastException.
    this.serviceName = ((ComponentWrapper)wrapper).getComponentName();
    this.clusterManager = serviceContainer.getClusterManager();
    this.threadManager = serviceContainer.getThreadManager();
  }

  public synchronized Loadbalance getLoadbalanceContext() {
    if (loadbalance == null) {
      balanceListener = new BalanceListener();
      loadbalance = new LoadbalanceContextImpl(serviceContainer, this, balanceListener);
      // Registration with the internal cluster connection under the component name happens once,
      // because the null check and creation run inside this synchronized method. Concurrent first
      // callers therefore cannot register two balancers.
      serviceContainer.getInternalClusterConnection().registerBalance(((ComponentWrapper)wrapper).getComponentName(),(LoadbalanceContextImpl)loadbalance);
    }
    return loadbalance;
  }

  public MessageContext getMessageContext() {
    if (messageContext == null) {
      // Uses the name and manager cached by the constructor, so building it needs no further
      // lookups through the container.
      messageContext = new MessageContextImpl(clusterManager, serviceName);
    }
    return messageContext;
  }

  public ClusterMonitor getClusterMonitor() {
    if (clusterMonitor == null) {
      clusterMonitor = new ClusterMonitorImpl(serviceName, clusterManager);
    }
    return clusterMonitor;
  }

}
