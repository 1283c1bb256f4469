package com.sap.engine.services.webservices.jaxrpc.handlers;

import javax.xml.rpc.handler.soap.SOAPMessageContext;

/**
 * The JAX-RPC handler processing of the web services runtime: holds the SOAP message context of the
 * web service call that runs on a thread, for the bean it reaches.
 */
public class JAXRPCHandlersEngine {

  private static final ThreadLocal<SOAPMessageContext> CONTEXT = new ThreadLocal<SOAPMessageContext>();

  /**
   * The SOAP message context of the web service call running on the current thread; null when
   * none runs on it.
   */
  public static SOAPMessageContext getSOAPMessageContextFromThread() {
    return CONTEXT.get();
  }
}
