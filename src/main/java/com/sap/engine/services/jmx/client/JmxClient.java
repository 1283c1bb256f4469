package com.sap.engine.services.jmx.client;

import java.io.IOException;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;

public interface JmxClient {

  public static final String JMX_PROTOCOL_DELIM = ":";

  public static final String JMX_PREFIX = "service:jmx:";

  /**
   * Creates a connection client for the connector server at the specified
   * address.
   * @param remoteServiceUrl
   * @return
   * @throws IOException
   */
  JmxConnector getConnector(String remoteServiceUrl) throws IOException;

  /**
   * Creates a connection client for the connector server at the specified
   * address. The client will use the specified <var>env</var> to find
   * the connector, and to establish the connection
   * @param serviceURL
   * @param env
   * @return
   * @throws IOException
   */
  JmxConnector getConnector(String serviceURL, Hashtable env) throws IOException;

  MBeanServerConnection getMBeanServerConnection(String serviceUrl)
          throws IOException;

  MBeanServerConnection getMBeanServerConnection(String serviceUrl, Hashtable env)
          throws IOException;

  MBeanServerConnection getMBeanServerConnection(String serviceUrl, ClassLoader callerClassLoader)
          throws IOException;

  MBeanServerConnection getMBeanServerConnection(String serviceUrl, Hashtable env, ClassLoader callerClassLoader)
          throws IOException;

}
