package com.sap.engine.services.webservices.runtime.definition;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * One endpoint of a web service's runtime definition, known by its endpoint id (the path under
 * which the server publishes it) and its qualified name (the port's name). The management
 * interface receives it to build the schema to Java mapping, so it is Serializable.
 */
public class ServiceEndpointDefinition implements Serializable {

  private String serviceEndpointId;
  private QName serviceEndpointQualifiedName;

  public String getServiceEndpointId() {
    return serviceEndpointId;
  }

  public QName getServiceEndpointQualifiedName() {
    return serviceEndpointQualifiedName;
  }
}
