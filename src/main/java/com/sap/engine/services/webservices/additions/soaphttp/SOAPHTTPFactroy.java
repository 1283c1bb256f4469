package com.sap.engine.services.webservices.additions.soaphttp;

import com.sap.engine.interfaces.webservices.runtime.TransportBinding;
import com.sap.engine.interfaces.webservices.runtime.component.TransportBindingFactory;

/**
 * Factory of the SOAP over HTTP transport binding ("SOAPHTTP_TransportBinding"): a new binding
 * for each request.
 */
public class SOAPHTTPFactroy implements TransportBindingFactory {

  public TransportBinding newInstance() {
    return new SOAPHTTPTransportBinding();
  }
}
