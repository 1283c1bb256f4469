package com.sap.engine.services.jmx.connector.n2n;

import com.sap.engine.services.jmx.JmxFrame;
import com.sap.engine.services.jmx.JmxServiceConnectorClient;
import com.sap.engine.services.jmx.exception.JmxIllegalStateException;
import com.sap.jmx.remote.JmxConnector;
import com.sap.jmx.remote.JmxConnectorFactory;

import java.io.IOException;
import java.util.Hashtable;

/**
 * @see com.sap.jmx.remote.JmxConnectorFactory
 * 
 *      This class is a factory for remote (thru network) JmxConnectors
 */
public class ConnectorFactory implements JmxConnectorFactory {

  /**
   * JmxFrame
   */
  private static JmxFrame frame;

  /**
   * Inject JmxFrame to be used when creating new JmxServiceConnectorClient(s)
   * 
   * @param frame
   */
  public static final void init(JmxFrame frame) {
    ConnectorFactory.frame = frame;
  }

  /**
   * Returns JmxFrame stored in static field
   * 
   * @return JmxFrame stored in static field
   * @throws JmxIllegalStateException
   *           if JmxFrame field is not set
   */
  private static final JmxFrame getFrame() {
    // Single read of the static field, so a concurrent init cannot slip between the null check and
    // the return.
    JmxFrame theFrame = frame;
    if (theFrame == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {
          "ConnectorFactory", "JmxFrame" });
    }
    return theFrame;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.jmx.remote.JmxConnectorFactory#getJmxConnector(java.lang.String,
   *      java.util.Hashtable)
   */
  @Override
  public JmxConnector getJmxConnector(String addressRemainder, Hashtable props) throws IOException {
    // Each call creates a new client and passes the address remainder and properties on unchanged;
    // calling before init throws JmxIllegalStateException instead of building a client without a
    // frame.
    return new JmxServiceConnectorClient(addressRemainder, getFrame(), props);
  }
}
