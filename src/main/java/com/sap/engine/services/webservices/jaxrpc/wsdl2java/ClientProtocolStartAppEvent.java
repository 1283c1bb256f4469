package com.sap.engine.services.webservices.jaxrpc.wsdl2java;

/**
 * A client protocol that wants to know when the application of its ws client starts. The context
 * is the feature configuration of the logical port; its "RuntimeInfo" property is the
 * RuntimeInformation of the client (application, archive, jndi name, logical port).
 */
public interface ClientProtocolStartAppEvent {

  public void onStartApplication(PropertyContext ctx);
}
