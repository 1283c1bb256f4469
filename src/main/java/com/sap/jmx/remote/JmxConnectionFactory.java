package com.sap.jmx.remote;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;

/**
 * Opens connections to MBean servers by service address, "service:jmx:protocol:remainder". The
 * protocol names the package of its JmxConnectorFactory, the class protocol.ConnectorFactory,
 * which is loaded through the context class loader (else this class's loader) and asked for the
 * connector of the remainder.
 */
public final class JmxConnectionFactory {

  private static final String PREFIX = "service:jmx:";
  private static final String FACTORY_CLASS = "ConnectorFactory";

  private JmxConnectionFactory() {
  }

  public static JmxConnector getConnector(String serviceAddress) throws IOException {
    return getConnector(serviceAddress, null);
  }

  public static JmxConnector getConnector(String serviceAddress, Hashtable props) throws IOException {
    if (serviceAddress == null || !serviceAddress.startsWith(PREFIX)) {
      throw new MalformedURLException("Not a JMX service address: " + serviceAddress);
    }
    String rest = serviceAddress.substring(PREFIX.length());
    int colon = rest.indexOf(':');
    if (colon <= 0) {
      throw new MalformedURLException("No protocol in the JMX service address " + serviceAddress);
    }
    String protocol = rest.substring(0, colon);
    String remainder = rest.substring(colon + 1);
    JmxConnectorFactory factory = getFactory(protocol);
    return factory.getJmxConnector(remainder, props == null ? new Hashtable() : props);
  }

  public static MBeanServerConnection getMBeanServerConnection(String serviceAddress) throws IOException {
    return getConnector(serviceAddress, null).getMBeanServerConnection();
  }

  public static MBeanServerConnection getMBeanServerConnection(String serviceAddress, Hashtable props) throws IOException {
    return getConnector(serviceAddress, props).getMBeanServerConnection();
  }

  private static JmxConnectorFactory getFactory(String protocol) throws IOException {
    String className = protocol + "." + FACTORY_CLASS;
    Class c = null;
    ClassLoader context = Thread.currentThread().getContextClassLoader();
    if (context != null) {
      try {
        c = Class.forName(className, true, context);
      } catch (ClassNotFoundException e) {
        c = null;
      }
    }
    try {
      if (c == null) {
        c = Class.forName(className, true, JmxConnectionFactory.class.getClassLoader());
      }
      return (JmxConnectorFactory) c.getDeclaredConstructor().newInstance();
    } catch (ClassNotFoundException e) {
      throw new MalformedURLException("No connector for the protocol " + protocol);
    } catch (ClassCastException e) {
      throw new IOException(className + " is no JmxConnectorFactory");
    } catch (ReflectiveOperationException e) {
      throw new IOException("The connector factory " + className + " cannot be made: " + e);
    }
  }

}
