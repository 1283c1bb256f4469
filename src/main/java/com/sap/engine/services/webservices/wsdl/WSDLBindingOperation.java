package com.sap.engine.services.webservices.wsdl;

import java.util.ArrayList;

/**
 * An operation of a binding: its extension elements (such as soap:operation), its input, output
 * and faults.
 */
public class WSDLBindingOperation extends WSDLNamedNode {

  private WSDLBindingChannel input = null;
  private WSDLBindingChannel output = null;
  private ArrayList faults = new ArrayList();
  private ArrayList extensions = new ArrayList();

  public WSDLBindingOperation() {
    super();
  }

  public WSDLBindingOperation(WSDLNode parent) {
    super(parent);
  }

  public WSDLBindingChannel getInput() {
    return input;
  }

  public void setInput(WSDLBindingChannel input) {
    this.input = input;
  }

  public WSDLBindingChannel getOutput() {
    return output;
  }

  public void setOutput(WSDLBindingChannel output) {
    this.output = output;
  }

  public void addFault(WSDLBindingChannel fault) {
    faults.add(fault);
  }

  public ArrayList getFaults() {
    return faults;
  }

  public void addExtension(WSDLExtension extension) {
    extensions.add(extension);
  }

  public ArrayList getExtensions() {
    return extensions;
  }
}
