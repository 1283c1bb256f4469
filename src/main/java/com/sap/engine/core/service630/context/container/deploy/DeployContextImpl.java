package com.sap.engine.core.service630.context.container.deploy;

import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.frame.container.deploy.DeployContext;

/**
 * The deploy context of a service (ApplicationContainerContext.getDeployContext). DeployContext
 * declares no member yet, so it holds only the container and the service it was made for.
 */
public class DeployContextImpl implements DeployContext {

  protected AbstractServiceContainer container;
  protected ServiceWrapper wrapper;

  public DeployContextImpl(AbstractServiceContainer container, ServiceWrapper wrapper) {
    this.container = container;
    this.wrapper = wrapper;
  }

}
