/*
 * Runs a runtime-info provider as an application service. On start it builds a RuntimeInfoProvider
 * from the service context, subscribes it to container events for one application, installs it as
 * the runtime-properties provider and logging publisher, and registers it in the object registry.
 * Stop undoes these registrations and drops the provider.
 */
package com.sap.engine.services.runtimeinfo;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.RuntimeProperties;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.tc.logging.LoggingManager;

import java.util.HashSet;
import java.util.Set;

public class RuntimeInfoServiceFrameImpl implements ApplicationServiceFrame {

  private ApplicationServiceContext serviceContext = null;
  private RuntimeInfoProvider provider = null;

  public RuntimeInfoServiceFrameImpl() {
  }

  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    this.serviceContext = serviceContext;

    provider = new RuntimeInfoProvider(serviceContext);
    // container event mask the provider listens to
    int transitionType = 192;
    // Capacity one because only the single application name below is added.
    Set applications = new HashSet(1);
    applications.add("appcontext");
    ((ServiceContext) serviceContext).getServiceState().registerContainerEventListener(transitionType, applications,
        provider);
    RuntimeProperties.setProvider(provider);
    LoggingManager.registerRuntimePropertiesPublisher(provider);

    ((ServiceContainerContext) serviceContext.getContainerContext()).getObjectRegistry().registerInterface(provider);
  }

  /**
   * Relies on the context saved by start; calling stop first throws NullPointerException.
   */
  public void stop() throws ServiceRuntimeException {
    ((ServiceContext) serviceContext).getServiceState().unregisterContainerEventListener();
    // Passing null removes the global provider that start installed.
    RuntimeProperties.setProvider(null);
    LoggingManager.registerRuntimePropertiesPublisher(null);

    ((ServiceContainerContext) serviceContext.getContainerContext()).getObjectRegistry().unregisterInterface();
    provider = null;
  }

}
