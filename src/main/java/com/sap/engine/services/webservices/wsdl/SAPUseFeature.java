package com.sap.engine.services.webservices.wsdl;

/**
 * A reference (sap:useFeature) from a port type, operation or binding to a feature of the
 * definitions, by the feature's name as written in the document.
 */
public class SAPUseFeature extends WSDLNode {

  private String feature;

  public SAPUseFeature() {
    super();
  }

  public SAPUseFeature(WSDLNode parent, String feature) {
    super(parent);
    this.feature = feature;
  }

  public String getFeature() {
    return feature;
  }

  public void setFeature(String feature) {
    this.feature = feature;
  }
}
