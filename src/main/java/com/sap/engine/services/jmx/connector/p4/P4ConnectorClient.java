package com.sap.engine.services.jmx.connector.p4;

import com.sap.engine.services.jmx.MBeanServerConnectionImpl;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.jmx.remote.JmxConnector;

import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class represents the client of the jmx connector. Its methods return instances of <code>MBeanServerConnectionImpl</code>,
 * which hides lower layer communication facilities and transports user requests by the use of <i>RMI/P4</i> service.
 *   
 */

public class P4ConnectorClient implements JmxConnector, com.sap.engine.services.jmx.client.JmxConnector {

  public static final String ADDRESS_PREFIX = "service:jmx:com.sap.engine.services.jmx.connector.p4:";
  
  public static final String PROP_TRANSPORT_LAYER = "transport";
  
  public static final String PROP_PROFILE = "profile";
  
  private Context initCtx;

  private final P4ConnectorServer connectorServer;
  
  private final Hashtable connProps;


  /**
   * Creates a new connector client which communicates with the server over <i>RMI/P4</i>. The connector
   * server is looked up in the naming context built from <code>props</code>. If <code>props</code>
   * is <code>null</code>, an empty <code>Hashtable</code> is used for the connection properties.
   * @param props A <code>Hashtable</code> containing the attributes used to determine the new client. If it is
   *        <code>null</code>, then the new client will be created with no configuration attributes.
   * @throws JmxConnectorException if an error occurred during connection to the P4 JMX Service
   */
  public P4ConnectorClient(Hashtable props) throws JmxConnectorException {
    String transport = null, profile = null;
    try {
      initCtx = new InitialContext(props);
      Object obj = initCtx.lookup("jmx_p4_connector_server");
      connectorServer = (P4ConnectorServer) PortableRemoteObject.narrow(obj, P4ConnectorServer.class);
      connProps = props == null ? new Hashtable(2) : new Hashtable(props);
      // in case the narrow returns stub instance try to get the underlying connection type
      if (obj instanceof StubImpl) {
        transport = ((StubImpl)obj).p4_getConnectionType();
        profile = ((StubImpl)obj).p4_getUnderlyingProfile();
      }
      if (transport != null)
        connProps.put(PROP_TRANSPORT_LAYER, transport);
      if (profile != null)
        connProps.put(PROP_PROFILE, profile);
      Object classLoader = connProps.get("StreamClassLoader");
      if (!(classLoader instanceof ClassLoader)) {
        classLoader = Thread.currentThread().getContextClassLoader();
        if (classLoader != null)
          connProps.put("StreamClassLoader", classLoader);
      }
    } catch (Exception e) {
      throw new JmxConnectorException("jmx_2221",e);
    }
  }
  
  /**
   * This method closes the client connection to the <i>RMI/P4</i> server-services by closing
   * the naming context, if it provides a <code>close</code> method.
   * <br><b>NOTE:</b> Throws no exceptions.
   */
  public void close() {
    try {
      initCtx = (Context)initCtx.lookup("");
    } catch (NamingException ne) {}
    if (initCtx != null) {
      try {
        Method m = initCtx.getClass().getMethod("close", null);
        if (m != null)
          m.invoke(initCtx, null);
      } catch (Exception e) {}
    }
  }
  
  /**
   * Returns an entry point from which the P4 JMX Server can be accessed over <i>RMI/P4</i>.
   * @return entry point, which represents an <code>MBeanServerConnection</code> 
   *         to the remote <i>P4 JMX Service</i>;
   * @throws JmxConnectorException if occurred an error during the retrieval of the default
   *         {@link javax.management.MBeanServerConnection} object
   */
  public MBeanServerConnection getMBeanServerConnection() throws JmxConnectorException {
    return new MBeanServerConnectionImpl(this, connectorServer, -1, null, connProps,
      (byte) 2);
  }
  
  /**
   * Returns an object which may be used to use the <code>MBeanServerConnection</code> to make remote
   * communication.<br><b>NOTE:</b> If <code>classLoader</code> is <code>null</code>, the context class loader
   * of the current thread is used for the streams.
   */
  public MBeanServerConnection getMBeanServerConnection(ClassLoader classLoader) throws JmxConnectorException {
    if (classLoader == null)
      classLoader = Thread.currentThread().getContextClassLoader();
    Hashtable props = connProps;
    if (classLoader != null) {
      props = new Hashtable(connProps);
      props.put("StreamClassLoader", classLoader);
    }
    return new MBeanServerConnectionImpl(connectorServer, -1, null, props,
      (byte) 2);
  }
    
}
