package com.sap.engine.services.webservices.jaxm.soap;

import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPException;

/**
 * The factory that the javax.xml.soap.SOAPConnectionFactory system property names (as the WS-I
 * sample's ControllerServlet sets it): it creates point-to-point connections over HTTP.
 */
public class SOAPConnectionFactoryImpl extends SOAPConnectionFactory {

  /**
   * Creates a new SOAPConnection.
   */
  public SOAPConnection createConnection() throws SOAPException {
    return new SOAPConnectionImpl();
  }

}
