/*
 * Runs the log configurator as an application service. start merges global then local
 * configurations, stores the service and container contexts, and then calls init. When the
 * "container" interface arrives, a log configurator container is built from the stored context and
 * registered under its own name. stop unregisters that container, while losing the interface only
 * clears the references. Other interface events go to the superclass.
 */
package com.sap.engine.services.log_configurator;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.services.deploy.container.ContainerManagement;

public class LogConfiguratorApplicationServiceFrame extends
    LogConfiguratorServiceFrameImpl implements ApplicationServiceFrame {

  private ContainerManagement deployService = null;

  private LogConfiguratorContainer logContainer = null;

  public void start(ApplicationServiceContext serviceContext)
      throws ServiceException {
    ServiceContainerContext container = serviceContext.getContainerContext();
    // Both merges take the context and monitor directly, because the fields are only assigned
    // below.
    this.mergeGlobalConfigs(serviceContext, container.getSystemMonitor(), false);
    this.mergeLocalConfigs(serviceContext, container.getSystemMonitor(), false);
    // interfaceAvailable reads this field when it builds the container.
    this.serviceContext = serviceContext;
    this.clusterContext = serviceContext.getClusterContext();
    this.objectRegistry = container.getObjectRegistry();
    this.systemMonitor = container.getSystemMonitor();

    this.init();
  }

  public void stop() throws ServiceRuntimeException {
    super.stop();

    // deployService is only set between a "container" arrival and its withdrawal, so unregistering
    // is skipped otherwise.
    if(deployService != null) {
      deployService.unregisterContainer(
          logContainer.getContainerInfo().getName());
      deployService = null;
      logContainer = null;
    }
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    if ("container".equals(interfaceName)) {
      try {
        deployService = (ContainerManagement) interfaceImpl;
        logContainer = new LogConfiguratorContainer((ApplicationServiceContext) serviceContext,
            logConfigurator);
        deployService.registerContainer(logContainer.getContainerInfo().
            getName(), logContainer);
      } catch (Exception exc) {
        TRACER.traceThrowableT(500, "interfaceAvailable(\"container\")",
          "", exc);
      }
    } else {
      super.interfaceAvailable(interfaceName, interfaceImpl);
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    if ("container".equals(interfaceName)) {
      // The container is not unregistered here, and clearing the references makes stop skip
      // unregistering.
      deployService = null;
      logContainer = null;
    } else {
      super.interfaceNotAvailable(interfaceName);
    }
  }
}
