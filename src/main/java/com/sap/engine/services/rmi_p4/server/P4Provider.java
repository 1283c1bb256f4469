package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.util.Properties;

/**
 * Service frame of the P4 service on a server node (its application-frame). At start the node's
 * P4 object broker is made as a server broker: it listens on the P4 port of the service
 * properties ("port", 3011 when unset; 0 takes any free port) and writes the address "bindHost",
 * when set, into the references of the objects it exports. At stop the broker stops listening and
 * forgets its objects.
 */
public class P4Provider implements ApplicationServiceFrame {

  public static final String PORT_PROPERTY = "port";
  public static final String HOST_TO_BIND_PROPERTY = "bindHost";
  public static final int DEFAULT_PORT = 3011;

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
  }

  public void stop() {
    if (broker != null) {
      broker.close();
      broker = null;
    }
  }

}
