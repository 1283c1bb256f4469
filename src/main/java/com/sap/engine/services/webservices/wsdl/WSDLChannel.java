package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.lib.xml.util.QName;

/**
 * The input or output of a port type operation: an optional name and the message it carries.
 */
public class WSDLChannel extends WSDLNamedNode {

  private QName message = null;

  public WSDLChannel() {
    super();
  }

  public WSDLChannel(WSDLNode parent) {
    super(parent);
  }

  public QName getMessage() {
    return message;
  }

  public void setMessage(QName message) {
    this.message = message;
  }
}
