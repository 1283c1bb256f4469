package com.sap.engine.services.webservices.wsdl;

/**
 * One allowed value (sap:Option) of a feature property.
 */
public class SAPOption extends WSDLNode {

  private String value;

  public SAPOption() {
    super();
  }

  public SAPOption(WSDLNode parent, String value) {
    super(parent);
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
