package com.sap.engine.services.webservices.runtime.definition;

import javax.xml.namespace.QName;
import java.io.Serializable;

/**
 * A deployed web service as the management interface lists it: its qualified and service name,
 * its endpoints and the SLD record the administration GUI edits and publishes. Serializable, as
 * it crosses the remote boundary of WSManagementInterface.
 */
public class WSRuntimeDefinition implements Serializable {

  private QName wsQName;
  private String serviceName;
  private ServiceEndpointDefinition[] serviceEndpointDefinitions;
  private SLDWebService sldWebService;

  public QName getWsQName() {
    return wsQName;
  }

  public String getServiceName() {
    return serviceName;
  }

  public ServiceEndpointDefinition[] getServiceEndpointDefinitions() {
    return serviceEndpointDefinitions;
  }

  public SLDWebService getSLDWebService() {
    return sldWebService;
  }

  public void setSLDWebService(SLDWebService sldWebService) {
    this.sldWebService = sldWebService;
  }
}
