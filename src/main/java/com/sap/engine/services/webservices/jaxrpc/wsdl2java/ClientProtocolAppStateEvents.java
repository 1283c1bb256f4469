package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

/**
 * A client protocol that follows the start and stop of the application of its ws client; the
 * context is the feature configuration of the logical port, with the client's RuntimeInformation
 * under "RuntimeInfo".
 */
public interface ClientProtocolAppStateEvents {

  public void onStartApplication(PropertyContext ctx);

  public void onStopApplication(PropertyContext ctx);
}
