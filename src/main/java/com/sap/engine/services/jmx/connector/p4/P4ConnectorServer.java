package com.sap.engine.services.jmx.connector.p4;

import com.sap.engine.services.jmx.JmxServiceMessageClient;

import java.rmi.Remote;

/**
 * 
 * 
 * This interface is only for remote access to the JmxServiceMessageClient.
 *
 */
public interface P4ConnectorServer extends Remote, JmxServiceMessageClient {
  
  /** This constant stores the JNDI name of this instance in the naming service.
   *  It is used by the ConnectorClient (default p4 client) in instantiating the remote call */
  String P4_CONNECTOR_SERVER_JNDI_NAME = "jmx_p4_connector_server";
}
