/*
 * Extends the service container context with a deploy context that is built on first request from
 * the inherited container and wrapper, then reused for the life of this object.
 */
package com.sap.engine.core.service630.context.container;

import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.core.service630.context.container.deploy.DeployContextImpl;
import com.sap.engine.frame.container.ApplicationContainerContext;
import com.sap.engine.frame.container.deploy.DeployContext;

public class ApplicationContainerContextImpl extends ServiceContainerContextImpl implements ApplicationContainerContext {

  private DeployContext deploy;

  public ApplicationContainerContextImpl(AbstractServiceContainer serviceContainer, ServiceWrapper wrapper) {
    super(serviceContainer, wrapper);
  }

  /**
   * Synchronized so that concurrent first calls create only one DeployContextImpl; every later
   * call returns that same instance.
   */
  public synchronized DeployContext getDeployContext() {
    if (deploy == null) {
      deploy = new DeployContextImpl(super.serviceContainer, super.wrapper);
    }
    return deploy;
  }

}
