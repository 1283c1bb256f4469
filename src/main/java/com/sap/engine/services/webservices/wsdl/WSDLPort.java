package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.lib.xml.util.QName;

/**
 * A port of a service: the binding it uses and its address extension element (such as
 * soap:address).
 */
public class WSDLPort extends WSDLNamedNode {

  private QName binding = null;
  private WSDLExtension extension = null;

  public WSDLPort() {
    super();
  }

  public WSDLPort(WSDLNode parent) {
    super(parent);
  }

  public QName getBinding() {
    return binding;
  }

  public void setBinding(QName binding) {
    this.binding = binding;
  }

  public WSDLExtension getExtension() {
    return extension;
  }

  public void setExtension(WSDLExtension extension) {
    this.extension = extension;
  }
}
