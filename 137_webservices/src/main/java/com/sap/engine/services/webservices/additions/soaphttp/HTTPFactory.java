/*
 * Factory for the TransportBindingFactory contract; each newInstance call returns a new
 * HTTPTransportBinding, and no instance is cached or shared between calls.
 */
package com.sap.engine.services.webservices.additions.soaphttp;

import com.sap.engine.interfaces.webservices.runtime.TransportBinding;
import com.sap.engine.interfaces.webservices.runtime.component.TransportBindingFactory;

/**
 * Creates HTTP transport bindings.
 */
public class HTTPFactory implements TransportBindingFactory {

  public TransportBinding newInstance() {
    return new HTTPTransportBinding();
  }

}
