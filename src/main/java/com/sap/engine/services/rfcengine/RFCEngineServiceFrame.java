package com.sap.engine.services.rfcengine;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.state.ServiceState;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Service frame of the RFC engine service: makes its runtime (the bundles, stored in the
 * service's persistent entries, and the repositories of the started ones) with the properties
 * MaxProcesses (processes of one bundle) and MaxConnections, and offers it as the service's
 * interface (bound by the naming service under "rfcengine") and as its management interface (the
 * bundle editor's runtime).
 */
public class RFCEngineServiceFrame implements ApplicationServiceFrame {

  private ApplicationServiceContext serviceContext;
  private RFCRuntimeInterfaceImpl runtime;

  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    this.serviceContext = serviceContext;
    RFCResourceAccessor.init(Category.SYS_SERVER, Location.getLocation(RFCEngineServiceFrame.class.getPackage().getName()));
    ServiceState state = serviceContext.getServiceState();
    try {
      runtime = new RFCRuntimeInterfaceImpl(state.getPersistentContainer(), Integer.parseInt(state.getProperty("MaxProcesses", "20")),
          Integer.parseInt(state.getProperty("MaxConnections", "20")), new RFCRepositoryInterfaceImpl());
    } catch (NumberFormatException e) {
      throw new ServiceException(e);
    }
    serviceContext.getContainerContext().getObjectRegistry().registerInterface(runtime);
    state.registerManagementInterface(runtime);
  }

  public void stop() throws ServiceRuntimeException {
    serviceContext.getServiceState().unregisterManagementInterface();
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();
    runtime.stopAll();
  }
}
