package com.sap.engine.services.webservices.wsdl;

import java.util.ArrayList;

/**
 * A port type: its operations and the SAP features it uses.
 */
public class WSDLPortType extends WSDLNamedNode {

  private ArrayList operations = new ArrayList();
  private ArrayList useFeatures = new ArrayList();

  public WSDLPortType() {
    super();
  }

  public WSDLPortType(WSDLNode parent) {
    super(parent);
  }

  public void addOperation(WSDLOperation operation) {
    operations.add(operation);
  }

  public ArrayList getOperations() {
    return operations;
  }

  public WSDLOperation getOperation(String name) {
    for (int i = 0; i < operations.size(); i++) {
      WSDLOperation operation = (WSDLOperation) operations.get(i);
      if (name.equals(operation.getName())) {
        return operation;
      }
    }
    return null;
  }

  public void addUseFeature(SAPUseFeature feature) {
    useFeatures.add(feature);
  }

  public ArrayList getUseFeatures() {
    return useFeatures;
  }
}
