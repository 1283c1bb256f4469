/*
 * Looks up a remote connector server through JNDI, narrows it to P4ConnectorServer, and builds a
 * property table holding the transport type, the profile and a stream class loader. Both
 * getMBeanServerConnection methods wrap that server and those properties in an
 * MBeanServerConnectionImpl. The one-argument form copies the table, so a per-call class loader
 * leaves the shared properties unchanged. Any lookup or narrowing exception in the constructor
 * becomes a JmxConnectorException, so no client exists without a server.
 */
package com.sap.engine.services.jmx.connector.p4;

import com.sap.engine.services.jmx.MBeanServerConnectionImpl;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.rmi_p4.Repliable;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.jmx.remote.JmxConnector;

import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class P4ConnectorClient implements JmxConnector, com.sap.engine.services.jmx.client.JmxConnector {
  public static final String ADDRESS_PREFIX = "service:jmx:com.sap.engine.services.jmx.connector.p4:";
  public static final String PROP_TRANSPORT_LAYER = "transport";
  public static final String PROP_PROFILE = "profile";
  private final P4ConnectorServer connectorServer;
  private final Hashtable connProps;

  public P4ConnectorClient(Hashtable starterProperties) throws JmxConnectorException {
    try {
      String connectionType = null;
      String profile = null; 
      InitialContext initialContext = new InitialContext(starterProperties);
      Object obj = initialContext.lookup("jmx_p4_connector_server");
      // The target class is loaded once and cached in the static connectorServerClass. A missing
      // class raises NoClassDefFoundError, which is an Error rather than an Exception, so it
      // escapes the catch below.
      this.connectorServer = (P4ConnectorServer) PortableRemoteObject.narrow(obj, connectorServerClass == null ? (connectorServerClass = classForName("com.sap.engine.services.jmx.connector.p4.P4ConnectorServer")) : connectorServerClass);
      // Copying starterProperties keeps the puts below out of the caller's table; a null argument
      // yields an empty table.
      connProps = starterProperties == null ? new Hashtable(2) : new Hashtable(starterProperties);
      // Transport type and profile are read only from a StubImpl; for any other object neither key
      // is added.
      if (obj instanceof StubImpl) {
        connectionType = ((StubImpl) obj).p4_getConnectionType();
        Repliable repliable = ((StubImpl) obj).repliable;
        if (repliable != null) {
          profile = repliable.getUnderlyingProfile();          
        }
      }
      if (connectionType != null) {
        connProps.put(PROP_TRANSPORT_LAYER, connectionType);
      }
      if (profile != null) {
        connProps.put(PROP_PROFILE, profile);
      }
      Object classLoader = connProps.get("StreamClassLoader");
      // A supplied StreamClassLoader is kept only if it is a ClassLoader; otherwise the context
      // class loader replaces it, unless that is null.
      if (!(classLoader instanceof ClassLoader)) {
        classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader != null) {
          connProps.put("StreamClassLoader", classLoader); 
        }
      }
    } catch (Exception e) {
      throw new JmxConnectorException("jmx_2221", e);
    }
  }

  /** Get MBeanServerConnection through the P4 connector server.
   * @throws JmxConnectorException */
  public MBeanServerConnection getMBeanServerConnection() throws JmxConnectorException {
    return new MBeanServerConnectionImpl(connectorServer, -1, null, connProps, (byte) 2);
  }

  /**
   * A null argument falls back to the context class loader; if that is also null, the shared
   * connProps is passed on unchanged.
   */
  public MBeanServerConnection getMBeanServerConnection(ClassLoader streamClassLoader) throws JmxConnectorException {
    if (streamClassLoader == null) {
      streamClassLoader = Thread.currentThread().getContextClassLoader();
    }
    Hashtable props = connProps;
    if (streamClassLoader != null) {
      // create new properties to set the local classloader 
      props = new Hashtable(connProps);
      props.put("StreamClassLoader", streamClassLoader);
    }
    return new MBeanServerConnectionImpl(connectorServer, -1, null, props, (byte) 2);
  }


  /**
   * Filled lazily by the constructor the first time it narrows a lookup result.
   */
  static Class connectorServerClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
