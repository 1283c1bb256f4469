/*
 * Gives a communication service its cluster context and container context, on top of the inherited
 * core context and service state. Both are created on first request from the constructor's
 * container and wrapper, and are cached for reuse.
 */
package com.sap.engine.core.service630.context;

import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.core.service630.context.cluster.CommunicationClusterContextImpl;
import com.sap.engine.core.service630.context.container.CommunicationContainerContextImpl;
import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.cluster.CommunicationClusterContext;
import com.sap.engine.frame.container.CommunicationContainerContext;

public class CommunicationServiceContextImpl extends ServiceContextImpl implements CommunicationServiceContext {

  /**
   * Held as the concrete class but returned through the interface. Neither field is reassigned
   * after its first creation.
   */
  private CommunicationClusterContextImpl clusterContext = null;
  private CommunicationContainerContext containerContext = null;

  public CommunicationServiceContextImpl(AbstractServiceContainer container, ServiceWrapper wrapper) {
    super(container, wrapper);
  }

  public CommunicationClusterContext getClusterContext() {
    if (clusterContext == null) {
      clusterContext = new CommunicationClusterContextImpl(container, wrapper);
    }
    return clusterContext;
  }

  public CommunicationContainerContext getContainerContext() {
    if (containerContext == null) {
      containerContext = new CommunicationContainerContextImpl(container, wrapper);
    }
    return containerContext;
  }

}
