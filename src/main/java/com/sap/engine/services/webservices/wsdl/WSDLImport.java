package com.sap.engine.services.webservices.wsdl;

/**
 * A wsdl:import: the namespace imported and the location of the document that defines it.
 */
public class WSDLImport extends WSDLNode {

  private String location;
  private String namespace;

  public WSDLImport(WSDLNode parent, String location, String namespace) {
    super(parent);
    this.location = location;
    this.namespace = namespace;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getNamespace() {
    return namespace;
  }

  public void setNamespace(String namespace) {
    this.namespace = namespace;
  }
}
