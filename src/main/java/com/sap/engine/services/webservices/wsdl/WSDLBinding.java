package com.sap.engine.services.webservices.wsdl;

import com.sap.engine.lib.xml.util.QName;

import java.util.ArrayList;

/**
 * A binding: the port type it binds, its extension elements (such as soap:binding), its
 * operations and the SAP features it uses.
 */
public class WSDLBinding extends WSDLNamedNode {

  private QName type = null;
  private ArrayList operations = new ArrayList();
  private ArrayList extensions = new ArrayList();
  private ArrayList useFeatures = new ArrayList();

  public WSDLBinding() {
    super();
  }

  public WSDLBinding(WSDLNode parent) {
    super(parent);
  }

  /**
   * The name of the port type this binding binds.
   */
  public QName getType() {
    return type;
  }

  public void setType(QName type) {
    this.type = type;
  }

  public void addOperation(WSDLBindingOperation operation) {
    operations.add(operation);
  }

  public ArrayList getOperations() {
    return operations;
  }

  public void addExtension(WSDLExtension extension) {
    extensions.add(extension);
  }

  public ArrayList getExtensions() {
    return extensions;
  }

  public void addUseFeature(SAPUseFeature feature) {
    useFeatures.add(feature);
  }

  public ArrayList getUseFeatures() {
    return useFeatures;
  }
}
