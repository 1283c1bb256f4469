/*
 * Gives an application service its container context and cluster context, on top of the core
 * context and service state it inherits from ServiceContextImpl. Each context is built on first
 * request from the container and wrapper passed to the constructor. It is then kept in a field, so
 * later calls return the same object.
 */
package com.sap.engine.core.service630.context;

import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.core.service630.context.cluster.ApplicationClusterContextImpl;
import com.sap.engine.core.service630.context.container.ApplicationContainerContextImpl;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ApplicationClusterContext;
import com.sap.engine.frame.container.ApplicationContainerContext;

public class ApplicationServiceContextImpl extends ServiceContextImpl implements ApplicationServiceContext {

  /**
   * Both fields start null and are assigned only inside their getters, so one instance serves this
   * service context for its whole life.
   */
  private ApplicationContainerContext containerContext = null;
  private ApplicationClusterContextImpl clusterContext = null;

  public ApplicationServiceContextImpl(AbstractServiceContainer container, ServiceWrapper wrapper) {
    super(container, wrapper);
  }

  public ApplicationContainerContext getContainerContext() {
    if (containerContext == null) {
      containerContext = new ApplicationContainerContextImpl(container, wrapper);
    }
    return containerContext;
  }

  public ApplicationClusterContext getClusterContext() {
    if (clusterContext == null) {
      clusterContext = new ApplicationClusterContextImpl(container, wrapper);
    }
    return clusterContext;
  }

}
