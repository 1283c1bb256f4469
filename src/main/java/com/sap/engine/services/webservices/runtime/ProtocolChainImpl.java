package com.sap.engine.services.webservices.runtime;

import com.sap.engine.interfaces.webservices.runtime.ProtocolChain;
import com.sap.engine.interfaces.webservices.runtime.ProtocolContext;

/**
 * The ordered protocol contexts of one request, as the runtime processor builds them from the
 * endpoint's protocol order; pooled, so the contexts are replaced through the setter.
 */
public class ProtocolChainImpl implements ProtocolChain {

  private ProtocolContext[] contexts;

  ProtocolChainImpl(ProtocolContext[] contexts) {
    this.contexts = contexts;
  }

  public ProtocolContext[] getProtocolContexts() {
    return contexts;
  }

  void setProtocolContexts(ProtocolContext[] contexts) {
    this.contexts = contexts;
  }

  public ProtocolContext getProtocolContext(String protocol) {
    for (int i = 0; contexts != null && i < contexts.length; i++) {
      if (protocol.equals(contexts[i].getProtocolInstance().getProtocolName())) {
        return contexts[i];
      }
    }
    return null;
  }
}
