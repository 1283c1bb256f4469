package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

/**
 * Thrown by a protocol of a web service client (security, session, message handling) when it
 * cannot handle a request, response or fault.
 */
public class ClientProtocolException extends Exception {

  public ClientProtocolException(String message) {
    super(message);
  }
}
