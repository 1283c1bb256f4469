package com.sap.engine.services.jmx.connector.local;

import com.sap.engine.services.jmx.JmxFrame;
import com.sap.engine.services.jmx.LocalConnectorClient;
import com.sap.engine.services.jmx.exception.JmxIllegalStateException;
import com.sap.jmx.remote.JmxConnector;
import com.sap.jmx.remote.JmxConnectorFactory;

import java.io.IOException;
import java.util.Hashtable;

/**
 * This class is a factory for local (built-in) JmxConnectors
 */
public class ConnectorFactory implements JmxConnectorFactory {

  /**
   * JmxFrame
   */
  private static JmxFrame frame;
  
  /**
   * Inject JmxFrame to be used when creating new LocalConnectorClient(s)
   * @param frame
   */
  public static final void init(JmxFrame frame) {
	  ConnectorFactory.frame = frame;
  }

  /**
   * Returns JmxFrame stored in static field
   * @return JmxFrame stored in static field
   * @throws JmxIllegalStateException if JmxFrame field is not set
   */
  private static final JmxFrame getFrame() {
    // Read the static field once into a local so the null check and the returned value are the
    // same reference, even if init runs concurrently.
    JmxFrame theFrame = frame;
    if (theFrame == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] { "ConnectorFactory", "JmxFrame" });
    }
    return theFrame; 
  }

  /* (non-Javadoc)
   * @see com.sap.jmx.remote.JmxConnectorFactory#getJmxConnector(java.lang.String, java.util.Hashtable)
   */
  @Override
  public JmxConnector getJmxConnector(String addressRemainder, Hashtable props) throws IOException {
    // Both arguments are ignored here; every call yields a new client bound to the frame from
    // init, and fails with JmxIllegalStateException before init.
    return new LocalConnectorClient(getFrame());
  }
}
