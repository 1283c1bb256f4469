/*
 * Supplies a class path string and lets deployment fill in the implementation link of a service
 * endpoint definition, failing with WSDeploymentException.
 */
package com.sap.engine.services.webservices.server.deploy.ws;

import com.sap.engine.interfaces.webservices.server.deploy.WSDeploymentException;
import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;

public interface WSDeploySettingsProvider {

  public String getClassPath();

  public void defineImplLink(ServiceEndpointDefinition serviceEndpointDefinition) throws WSDeploymentException;

}
