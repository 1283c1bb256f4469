package com.sap.engine.services.webservices.wsdl;

import java.util.ArrayList;

/**
 * An operation of a port type: its input, output and faults, the parameter order and the SAP
 * features it uses.
 */
public class WSDLOperation extends WSDLNamedNode {

  private WSDLChannel input = null;
  private WSDLChannel output = null;
  private ArrayList faults = new ArrayList();
  private String parameterOrder = null;
  private ArrayList useFeatures = new ArrayList();

  public WSDLOperation() {
    super();
  }

  public WSDLOperation(WSDLNode parent) {
    super(parent);
  }

  public WSDLChannel getInput() {
    return input;
  }

  public void setInput(WSDLChannel input) {
    this.input = input;
  }

  public WSDLChannel getOutput() {
    return output;
  }

  public void setOutput(WSDLChannel output) {
    this.output = output;
  }

  public void addFault(WSDLFault fault) {
    faults.add(fault);
  }

  public ArrayList getFaultList() {
    return faults;
  }

  public String getParameterOrder() {
    return parameterOrder;
  }

  public void setParameterOrder(String parameterOrder) {
    this.parameterOrder = parameterOrder;
  }

  public void addUseFeature(SAPUseFeature feature) {
    useFeatures.add(feature);
  }

  public ArrayList getUseFeatures() {
    return useFeatures;
  }
}
