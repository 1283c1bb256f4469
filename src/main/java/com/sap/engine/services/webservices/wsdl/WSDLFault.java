package com.sap.engine.services.webservices.wsdl;

/**
 * A fault of a port type operation: its name and the message it carries.
 */
public class WSDLFault extends WSDLChannel {

  public WSDLFault() {
    super();
  }

  public WSDLFault(WSDLNode parent) {
    super(parent);
  }
}
