package com.sap.engine.services.webservices.wsdl;

import java.util.ArrayList;

/**
 * A feature (sap:Feature) declared at the top of the definitions: its name, URI and properties.
 * Port types and bindings refer to it by name through sap:useFeature.
 */
public class SAPFeature extends WSDLNode {

  private String name = null;
  private String uri = null;
  private ArrayList properties = new ArrayList();

  public SAPFeature() {
    super();
  }

  public SAPFeature(WSDLNode parent) {
    super(parent);
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getUri() {
    return uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public void addProperty(SAPProperty property) {
    properties.add(property);
  }

  public ArrayList getProperties() {
    return properties;
  }

  public SAPProperty getProperty(String localName) {
    for (int i = 0; i < properties.size(); i++) {
      SAPProperty property = (SAPProperty) properties.get(i);
      if (property.getQname() != null && localName.equals(property.getQname().getLocalName())) {
        return property;
      }
    }
    return null;
  }
}
