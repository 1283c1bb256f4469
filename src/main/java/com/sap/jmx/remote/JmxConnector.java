package com.sap.jmx.remote;

import java.io.IOException;

import javax.management.MBeanServerConnection;

/**
 * Client end of a connection to an MBean server, made by the JmxConnectorFactory of its protocol.
 */
public interface JmxConnector {

  MBeanServerConnection getMBeanServerConnection() throws IOException;

  /** The connection, with the class loader the results are read with. */
  MBeanServerConnection getMBeanServerConnection(ClassLoader classLoader) throws IOException;

}
