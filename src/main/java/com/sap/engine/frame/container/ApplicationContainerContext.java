package com.sap.engine.frame.container;

import com.sap.engine.frame.container.deploy.DeployContext;

/**
 * The container context of an application (server) service.
 */
public interface ApplicationContainerContext extends ServiceContainerContext {

  public DeployContext getDeployContext();
}
