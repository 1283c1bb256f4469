package com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProxyException;

/**
 * Checked proxy exception that wraps a generated fault object and reads its message from that
 * object. The wrapped object starts empty and can be replaced through init.
 */
public class WcrWsException extends ProxyException {
  private com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p1.WcrWsException m_WcrWsException = new com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p1.WcrWsException();

  /**
   * Replaces the wrapped object, so any message set earlier by the String constructor is dropped.
   */
  public void init(com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p1.WcrWsException identity) {
    m_WcrWsException = identity;
  }

  public WcrWsException() {
  }

  public Class getContentClass() {
    return com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p1.WcrWsException.class;
  }

  public String getMessageInternal() {
    // Reads the message from whichever wrapped object init supplied last.
    return m_WcrWsException.getMessage();
  }

  public WcrWsException(String message) {
    m_WcrWsException.setMessage(message);
  }
}
