package com.sap.engine.services.jmx.client;

import com.sap.engine.services.jmx.exception.JmxConnectorException;

import javax.management.MBeanServerConnection;

/**
 * A connected client attached to a remote Connector Server
 */
public interface JmxConnector {

  /**
   * Returns the <code>MBeanServerConnection</code> representing a connection to
   * the connector server's MBean Server.
   *
   * @param callerClassLoader this <code>ClassLoader</code> is used as default
   *                          parameter for the interface methods taking <code>caller class loader</code> parameter
   */
  MBeanServerConnection getMBeanServerConnection(ClassLoader callerClassLoader)
          throws JmxConnectorException;

  /**
   * Returns the <code>MBeanServerConnection</code> representing a connection to
   * the connector server's MBean Server.
   *
   * @see #getMBeanServerConnection(ClassLoader)
   */
  MBeanServerConnection getMBeanServerConnection()
          throws JmxConnectorException;

}
