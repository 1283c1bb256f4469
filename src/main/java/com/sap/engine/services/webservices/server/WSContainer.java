package com.sap.engine.services.webservices.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.webservices.runtime.component.ComponentFactory;
import com.sap.engine.services.webservices.runtime.component.ImplementationContainerManager;
import com.sap.engine.services.webservices.runtime.registry.WSClientRegistry;
import com.sap.engine.services.webservices.runtime.registry.WSRegistry;
import com.sap.engine.services.webservices.server.connection.WSConnectionRegistry;
import com.sap.engine.services.webservices.server.deploy.WSDeployer;
import com.sap.engine.services.webservices.server.deploy.event.system.EventContext;

/**
 * The web services container's contexts, one per server node: the service's own context (set by
 * the service frame on start), the interfaces of other services it uses, its event system, the
 * registries of the started web services, ws clients and client connections, the factory of
 * its protocols and transport bindings, and its deploy container (set by the frame on start).
 */
public class WSContainer {

  private static ApplicationServiceContext serviceContext = null;
  private static InterfaceContext interfaceContext = new InterfaceContext();
  private static EventContext eventContext = new EventContext();
  private static WSRegistry wsRegistry = new WSRegistry();
  private static WSClientRegistry wsClientRegistry = new WSClientRegistry();
  private static WSConnectionRegistry wsConnectionRegistry = new WSConnectionRegistry();
  private static ComponentFactory componentFactory = new ComponentFactory();
  private static WSDeployer wsDeployer = null;
  private static ImplementationContainerManager implementationContainerManager = new ImplementationContainerManager();
  private static boolean monitorServiceStarted = false;

  public static ApplicationServiceContext getServiceContext() {
    return serviceContext;
  }

  public static void setServiceContext(ApplicationServiceContext serviceContext) {
    WSContainer.serviceContext = serviceContext;
  }

  public static InterfaceContext getInterfaceContext() {
    return interfaceContext;
  }

  public static EventContext getEventContext() {
    return eventContext;
  }

  public static WSRegistry getWSRegistry() {
    return wsRegistry;
  }

  public static WSClientRegistry getWsClientRegistry() {
    return wsClientRegistry;
  }

  public static WSConnectionRegistry getWsConnectionRegistry() {
    return wsConnectionRegistry;
  }

  public static ComponentFactory getComponentFactory() {
    return componentFactory;
  }

  public static WSDeployer getWSDeployer() {
    return wsDeployer;
  }

  public static void setWSDeployer(WSDeployer wsDeployer) {
    WSContainer.wsDeployer = wsDeployer;
  }

  public static ImplementationContainerManager getImplementationContainerManager() {
    return implementationContainerManager;
  }

  /**
   * The registry the runtime finds a request's service endpoint in: the started web services.
   */
  public static WSRegistry getRuntimeRegistry() {
    return wsRegistry;
  }

  public static boolean isMonitorServiceStarted() {
    return monitorServiceStarted;
  }

  public static void setMonitorServiceStarted(boolean started) {
    monitorServiceStarted = started;
  }
}
