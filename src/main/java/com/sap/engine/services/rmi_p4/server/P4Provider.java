package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import com.sap.engine.services.rmi_p4.monitor.P4RuntimeControl;

import java.util.Properties;

/**
 * Service frame of the P4 service on a server node (its application-frame). At start the node's
 * P4 object broker is made as a server broker: it listens on the P4 port of the service
 * properties ("port", 3011 when unset; 0 takes any free port) and writes the address "bindHost",
 * when set, into the references of the objects it exports. The service's management interface, a
 * P4RuntimeControl with the counts of the broker, is registered with the service state; its
 * skeleton checks the remote calls against the security resources of the service's policy
 * configuration (getResourceContext). At stop the broker stops listening and forgets its objects.
 */
public class P4Provider implements ApplicationServiceFrame {

  public static final String PORT_PROPERTY = "port";
  public static final String HOST_TO_BIND_PROPERTY = "bindHost";
  public static final int DEFAULT_PORT = 3011;
  /** The policy configuration of the service in the security service. */
  public static final String POLICY_CONFIGURATION = "service.p4";

  private static ResourceContext resourceContext;

  private ApplicationServiceContext serviceContext;
  private P4ObjectBroker broker;

  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    Properties sp = serviceContext.getServiceState().getProperties();
    Properties props = new Properties();
    props.setProperty("port", sp.getProperty(PORT_PROPERTY, Integer.toString(DEFAULT_PORT)).trim());
    String bindHost = sp.getProperty(HOST_TO_BIND_PROPERTY);
    if (bindHost != null && bindHost.trim().length() > 0) {
      props.setProperty("host", bindHost.trim());
    }
    try {
      broker = P4ObjectBroker.init(props);
    } catch (NumberFormatException e) {
      throw new ServiceException(e);
    } catch (P4RuntimeException e) {
      throw new ServiceException(e);
    }
    P4Logger.getLocation().infoT("P4 service listens on port " + broker.getPort());
    this.serviceContext = serviceContext;
    resourceContext = securityResources(serviceContext);
    serviceContext.getServiceState().registerManagementInterface(new P4RuntimeControl(broker));
  }

  /**
   * The security resources of the service's policy configuration, from the security service; null
   * while no security service runs (then no remote call of the management interface passes its
   * skeleton's check).
   */
  public static ResourceContext getResourceContext() {
    return resourceContext;
  }

  private static ResourceContext securityResources(ApplicationServiceContext serviceContext) {
    SecurityContext security = (SecurityContext) serviceContext.getContainerContext().getObjectRegistry().getServiceInterface("security");
    if (security == null) {
      return null;
    }
    SecurityContext policy = security.getPolicyConfigurationContext(POLICY_CONFIGURATION);
    return (policy == null) ? null : policy.getAuthorizationContext().getSecurityResourceContext();
  }

  public void stop() {
    if (serviceContext != null) {
      serviceContext.getServiceState().unregisterManagementInterface();
      serviceContext = null;
    }
    resourceContext = null;
    if (broker != null) {
      broker.close();
      broker = null;
    }
  }

}
