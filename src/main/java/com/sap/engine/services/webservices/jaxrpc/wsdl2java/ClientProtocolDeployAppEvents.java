package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

/**
 * A client protocol that listens to the deployment of the ws clients it serves: deploy gets the
 * feature configuration of the logical port (its "RuntimeInfo" property is the client's
 * RuntimeInformation); removal passes only the application name, so per-client state must be kept
 * by application.
 */
public interface ClientProtocolDeployAppEvents {

  public void onDeployApplication(PropertyContext ctx);

  public void onRemoveApplication(String applicationName);
}
