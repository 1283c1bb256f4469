package com.sap.engine.services.webservices.runtime;

import com.sap.engine.interfaces.webservices.runtime.ProtocolContext;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.interfaces.webservices.runtime.MessageException;

/**
 * Runs a request's protocol chain: the request through the protocols in the endpoint's order,
 * the response back through them in reverse order. A protocol that returns false stops the pass.
 */
final class ProtocolChainProcessor {

  private ProtocolChainProcessor() {
  }

  /**
   * @return false when a protocol declined to pass the request on
   */
  static boolean protocolsHandleRequest(RuntimeContextImpl context) throws ProtocolException, MessageException {
    ProtocolContext[] contexts = context.protocolChain.getProtocolContexts();
    for (int i = 0; i < contexts.length; i++) {
      if (!contexts[i].getProtocolInstance().handleRequest(contexts[i])) {
        return false;
      }
    }
    return true;
  }

  static void protocolsHandleResponse(RuntimeContextImpl context) throws ProtocolException {
    ProtocolContext[] contexts = context.protocolChain.getProtocolContexts();
    for (int i = contexts.length - 1; i >= 0; i--) {
      if (!contexts[i].getProtocolInstance().handleResponse(contexts[i])) {
        return;
      }
    }
  }
}
