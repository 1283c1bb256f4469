package com.sap.jmx.remote;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Makes the connectors of one protocol. The factory of the protocol p is the class
 * p.ConnectorFactory (see JmxConnectionFactory).
 */
public interface JmxConnectorFactory {

  /**
   * @param addressRemainder the part of the service address after the protocol
   * @param props the connection properties, may be empty
   */
  JmxConnector getJmxConnector(String addressRemainder, Hashtable props) throws IOException;

}
