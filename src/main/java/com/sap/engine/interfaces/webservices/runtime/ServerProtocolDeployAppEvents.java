package com.sap.engine.interfaces.webservices.runtime;

/**
 * Deploy listeners keyed by application name; undeploy passes only that name, so any
 * per-web-service state must be tracked by application.
 */
public interface ServerProtocolDeployAppEvents {
  
  /**
   *  This method call is used as an event listener on 
   *  deployment of web services.
   *  @param applName the name of the application to which this web service belongs to
   *  @param webserviceName the webservice name
   *  @param uris array of all URI's on which the web service is published by 
   *         endpoint container and protocols
   */
  public void onDeployApplication(String applName, String webserviceName, String[] uris);
  
  /**
   *  This method call is used as an event listener on 
   *  application undeploy.
   *  @param applName the name of the application that is undeploying.
   */
  public void onUndeployApplication(String applName);
}
