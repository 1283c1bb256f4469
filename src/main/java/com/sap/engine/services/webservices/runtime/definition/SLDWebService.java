package com.sap.engine.services.webservices.runtime.definition;

import java.io.Serializable;

/**
 * The record of a web service in the SLD: name, caption, description and WSDL location, as the
 * SLD page fills it and the management interface publishes it.
 */
public class SLDWebService implements Serializable {

  private String name;
  private String caption;
  private String description;
  private String wsdlLocation;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCaption() {
    return caption;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getWsdlLocation() {
    return wsdlLocation;
  }

  public void setWsdlLocation(String wsdlLocation) {
    this.wsdlLocation = wsdlLocation;
  }
}
