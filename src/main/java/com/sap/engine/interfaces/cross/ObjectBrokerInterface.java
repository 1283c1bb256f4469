package com.sap.engine.interfaces.cross;

import java.io.IOException;
import java.util.Properties;

/**
 * The object broker of a remote call protocol, as the cross layer uses it: it narrows remote
 * references to their interfaces and connects to the broker of a remote server. The P4 broker
 * implements it; CrossObjectBroker gets it from the P4 broker factory or from its registration.
 */
public interface ObjectBrokerInterface {

  /**
   * Returns the object as an instance of the class: itself when it is one, else a stub of the
   * class for the remote reference it is.
   */
  public Object narrow(Object object, Class classDefinition);

  /**
   * Connects to the broker listening at host:port.
   *
   * @param properties the properties of the Destination the broker is asked for
   * @throws IOException when the broker cannot be reached
   */
  public RemoteBroker getRemoteBroker(String host, int port, Properties properties) throws IOException;

}
