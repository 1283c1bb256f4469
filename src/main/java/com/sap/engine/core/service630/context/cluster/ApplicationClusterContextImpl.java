/*
 * Adds an application session context to the base cluster context, so application services get
 * session support beside load balancing, messaging and monitoring.
 */
package com.sap.engine.core.service630.context.cluster;

import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ComponentWrapper;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.core.service630.context.cluster.session.ApplicationSessionContextImpl;
import com.sap.engine.frame.cluster.ApplicationClusterContext;
import com.sap.engine.frame.cluster.session.ApplicationSessionContext;

public class ApplicationClusterContextImpl extends ClusterContextImpl implements ApplicationClusterContext {

  private ApplicationSessionContextImpl applicationSessionContext = null;

  public ApplicationClusterContextImpl(AbstractServiceContainer serviceContainer, ServiceWrapper wrapper) {
    super(serviceContainer, wrapper);
  }

  public synchronized ApplicationSessionContext getApplicationSessionContext() {
    if (applicationSessionContext == null) {
      // The cast cannot fail here, because the ClusterContextImpl constructor already made the
      // same cast. The session context is keyed only by the component name.
      applicationSessionContext = new ApplicationSessionContextImpl(((ComponentWrapper)wrapper).getComponentName());
    }
    return applicationSessionContext;
  }

}
