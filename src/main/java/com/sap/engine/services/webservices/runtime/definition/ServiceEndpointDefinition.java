package com.sap.engine.services.webservices.runtime.definition;

import java.io.Serializable;

/**
 * One endpoint of a web service's runtime definition, known by its endpoint id (the path under
 * which the server publishes it). The management interface receives it to build the schema to
 * Java mapping, so it is Serializable.
 */
public class ServiceEndpointDefinition implements Serializable {

  private String serviceEndpointId;

  public String getServiceEndpointId() {
    return serviceEndpointId;
  }
}
