package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.jmx.exception.JmxIllegalArgumentException;
import com.sap.jmx.remote.JmxConnector;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;

/** Implements the client connector, handling the client side
 *  of the P2P communication through the message server. */
public final class JmxServiceConnectorClient implements 
  JmxConnector, 
  com.sap.engine.services.jmx.client.JmxConnector {
  /**
   * Prefix of the service URL for this connector; text after it is the target node ID.
   */
  public static final String ADDRESS_PREFIX =
    "service:jmx:com.sap.engine.services.jmx.connector.n2n:";
  private final JmxServiceMessageClient secureMessageClient;
  private final JmxServiceMessageClient messageClient;
  private final int targetIdInt;
  private final JmxFrame frame;
  private final Map connProps;
  
  /** Creates a connector client for communication with a certain target ID.
   * @param targetId - the ID of the server node to connect to
   * @param frame - the frame to work on
   * @param connProps - the connection properties, may be null
   */
  public JmxServiceConnectorClient(String targetId, JmxFrame frame,
    Map connProps) throws JmxConnectorException {
    this.frame = frame;
    try {
      // The target ID must be a decimal int; otherwise an illegal-argument exception names the bad
      // value.
      targetIdInt = Integer.parseInt(targetId);
    } catch (NumberFormatException e) {
      throw new JmxIllegalArgumentException("jmx_1304", new Object[]{targetId});
    }
    this.messageClient = new JmxServiceConnectorServerInvoker(
      targetIdInt, frame);
    // getMessageClient hands out only this security wrapper, while MBeanServer connections use the
    // unwrapped client and wrap the connection instead.
    this.secureMessageClient = new MessageClientSecurityWrapper(frame,
      this.messageClient);
    // The given properties are copied, so changes here never reach the caller's map.
    this.connProps =  connProps == null
      ? new HashMap<String, Object>(2) : new HashMap<String, Object>(connProps);
    Object classLoader = this.connProps
      .get("StreamClassLoader");
    // A StreamClassLoader entry that is missing or not a ClassLoader is replaced by the creating
    // thread's context loader.
    if (!(classLoader instanceof ClassLoader)) {
      // set context class loader in the case that one is needed
      classLoader = Thread.currentThread().getContextClassLoader();
      this.connProps.put("StreamClassLoader", 
        classLoader);
    }
  }
  
  /** Returns an MBeanServer connection accessible from the client side 
   * through the connector. */
  public MBeanServerConnection getMBeanServerConnection() throws 
    JmxConnectorException {
    MBeanServerConnectionImpl wrappedMbs = new MBeanServerConnectionImpl(
      messageClient, targetIdInt, frame, connProps, 
      (byte) 1);
    return new MBeanServerConnectionSecurityWrapper(frame, wrappedMbs);
  }
  
  /** Returns an MBeanServerConnection with class loader set to 
   * <code>cl</code>. */
  public MBeanServerConnection getMBeanServerConnection(ClassLoader cl) 
    throws JmxConnectorException {
    if (cl == null) {
      // With a null argument the calling thread's loader is used; if that too is null the shared
      // properties are kept unchanged.
      cl = Thread.currentThread().getContextClassLoader();
    }
    Map props = this.connProps;
    if (cl != null) {
      // A per-call copy keeps the override from leaking into later connections.
      props = new HashMap(this.connProps);
      props.put("StreamClassLoader", cl);
    }
    MBeanServerConnectionImpl wrappedMbs = new MBeanServerConnectionImpl(
      messageClient, targetIdInt, frame, props, 
      (byte) 1);
    return new MBeanServerConnectionSecurityWrapper(frame, wrappedMbs);
  }
  
  public JmxServiceMessageClient getMessageClient() {
    return secureMessageClient;
  }
  
}
