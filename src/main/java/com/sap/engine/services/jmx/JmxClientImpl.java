package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.client.JmxClient;
import com.sap.engine.services.jmx.client.JmxConnector;
import com.sap.engine.services.jmx.connector.p4.P4ConnectorClient;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.jmx.exception.JmxIllegalArgumentException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.management.MBeanServerConnection;

/**
 * Implementation of the <code>JmxClient</code> interface.
 */
class JmxClientImpl implements JmxClient {

  /**
   * Reference to the Jmx frame.
   */
  private JmxFrame frame;


  /**
   * A <code>LocalConnectorClient</code> object, used to represent a local
   * connector client. A new <code>LocalConnectorClient</code> will be created
   * when the first request for such a client occurs.
   */
  private LocalConnectorClient localClient;

  /**
   * This map holds the talking clients. The key is the target ID,
   * the value the client. This map has to be synchronized itself.
   */
  private final Map clients;

  JmxClientImpl(){
    super();
    clients = new HashMap();
  }

  void setFrame(JmxFrame frame){
    this.frame = frame;
  }

  public JmxConnector getConnector(String JMXServiceURL)
    throws JmxConnectorException {
    return getConnector(JMXServiceURL, null);
  }

  public JmxConnector getConnector(String JMXServiceURL, Hashtable properties)
    throws JmxConnectorException {

    if (JMXServiceURL == null) {
      throw new JmxIllegalArgumentException("jmx_1303");
    }//if

    // Only URLs starting with "service:jmx:" are accepted; anything else is rejected before the
    // protocol is parsed.
    if (!JMXServiceURL.startsWith("service:jmx:")) {
      throw new JmxIllegalArgumentException(
        "jmx_1302",
        new Object[] {JMXServiceURL, "service:jmx:"});
    }//if

    String protocol = JMXServiceURL;
    // split the URL into protocol (up to the last ':') and address
    String address = null;
    // The address is the text after the last ':'. Example:
    // "service:jmx:com.sap.engine.services.jmx.connector.n2n:5" splits into protocol
    // "service:jmx:com.sap.engine.services.jmx.connector.n2n:" and address "5". Because of the
    // prefix check, position is always at least 11.
    int position = protocol.lastIndexOf(":");
    if (position < 0) {
      address = null;
    } else {
      address = protocol.substring(position + 1);
      protocol = protocol.substring(0, position + 1);
    }//if

    if (protocol.equals("service:jmx:com.sap.engine.services.jmx.connector.n2n:")) {
      // An empty address stays the empty string here; String.valueOf only matters for null, which
      // cannot happen after the prefix check.
      return getConnectorClient(String.valueOf(address));
    }//if

    if (protocol.equals("service:jmx:com.sap.engine.services.jmx.connector.local:")) {
      // a single local connector client is created lazily and then shared
      if (localClient == null)
        localClient = new LocalConnectorClient(frame);
      return localClient;
    }//if

    if (protocol.equals("service:jmx:com.sap.engine.services.jmx.connector.p4:")) {
      // A new P4 client is made on every call; unlike n2n clients, these are not cached.
      return new P4ConnectorClient(properties);
    }//if
    
    throw new JmxConnectorException(
      "jmx_2205",
      new Object[] { protocol, JMXServiceURL });
  }//getConnector

  public MBeanServerConnection getMBeanServerConnection(String JMXServiceURL)
    throws JmxConnectorException {

    return getConnector(JMXServiceURL).getMBeanServerConnection();
  }//getMBeanServerConnection

  public MBeanServerConnection getMBeanServerConnection(String JMXServiceURL, Hashtable properties)
    throws JmxConnectorException {

    return getConnector(JMXServiceURL, properties).getMBeanServerConnection();
  }//getMBeanServerConnection

  /**
   * Keeps one client per target ID for the life of this object; entries are never removed.
   */
  private JmxServiceConnectorClient getConnectorClient(String targetID)
    throws JmxConnectorException {

    JmxServiceConnectorClient result;

    // First try to find a cached client
    synchronized (clients) {
      result = (JmxServiceConnectorClient) clients.get(targetID);
      if (result == null) {
        JmxFrame jmxFrame = frame;
        // A missing frame, meaning setFrame has not been called yet, only fails when a new client
        // must be created; cached clients are still returned.
        if (jmxFrame == null) {
          throw new JmxConnectorException("jmx_2206");
        }//if
        result = new JmxServiceConnectorClient(
          targetID,
          jmxFrame,
          new Hashtable(2));
        clients.put(targetID, result);
      }//if
    }

    return result;
  }//getConnectorClient

  public MBeanServerConnection getMBeanServerConnection(String JMXServiceURL, ClassLoader contextClassLoader)
    throws JmxConnectorException {

    return getConnector(JMXServiceURL).getMBeanServerConnection(contextClassLoader);

  }//getMBeanServerConnection

  public MBeanServerConnection getMBeanServerConnection(
    String JMXServiceURL,
    Hashtable properties,
    ClassLoader contextClassLoader) throws JmxConnectorException {
    
    return getConnector(JMXServiceURL, properties).getMBeanServerConnection(contextClassLoader);
    
  }//getMBeanServerConnection

  
}//JmxClientImpl
