package com.sap.engine.services.webservices.wsdl;

import java.util.ArrayList;

/**
 * The input, output or a fault of a binding operation: an optional name and the extension
 * elements (such as soap:body) that say how it goes on the wire.
 */
public class WSDLBindingChannel extends WSDLNamedNode {

  private ArrayList extensions = new ArrayList();

  public WSDLBindingChannel() {
    super();
  }

  public WSDLBindingChannel(WSDLNode parent) {
    super(parent);
  }

  public void addExtension(WSDLExtension extension) {
    extensions.add(extension);
  }

  public ArrayList getExtensions() {
    return extensions;
  }
}
