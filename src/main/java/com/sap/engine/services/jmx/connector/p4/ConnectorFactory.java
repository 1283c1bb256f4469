/*
 * Supplies the factory hook that builds a new P4 connector client from the given properties table
 * each time a connector is requested.
 */
package com.sap.engine.services.jmx.connector.p4;

import com.sap.jmx.remote.JmxConnector;
import com.sap.jmx.remote.JmxConnectorFactory;

import java.io.IOException;
import java.util.Hashtable;

public class ConnectorFactory implements JmxConnectorFactory {

  public JmxConnector getJmxConnector(String addressRemainder, Hashtable props) throws IOException {
    return new P4ConnectorClient(props);
  }  
  
}
