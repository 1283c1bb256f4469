package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ApplicationClusterContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.servlets_jsp.server.deploy.DeployContext;

/**
 * The web container service's context: the context the server gave the service at its start, and
 * the server's systems the container works with, taken from it. The service makes one when it
 * starts; the container's classes reach it through {@link #getServiceContext()}.
 */
public class ServiceContext {
  private static ServiceContext serviceContext = null;

  private ApplicationServiceContext applicationServiceContext = null;
  private DeployContext deployContext = new DeployContext();

  /**
   * Made by the service at its start; from then on it is the service's context.
   */
  public ServiceContext(ApplicationServiceContext applicationServiceContext) {
    this.applicationServiceContext = applicationServiceContext;
    serviceContext = this;
  }

  /** @return the service's context, or null before the service has started */
  public static ServiceContext getServiceContext() {
    return serviceContext;
  }

  public ApplicationServiceContext getApplicationServiceContext() {
    return applicationServiceContext;
  }

  /** @return the container's registration with the deploy service */
  public DeployContext getDeployContext() {
    return deployContext;
  }

  public ApplicationClusterContext getClusterContext() {
    return applicationServiceContext.getClusterContext();
  }

  public ThreadSystem getThreadSystem() {
    return applicationServiceContext.getCoreContext().getThreadSystem();
  }

  public ConfigurationHandlerFactory getConfigurationHandlerFactory() {
    return applicationServiceContext.getCoreContext().getConfigurationHandlerFactory();
  }
}
