package com.sap.engine.services.webservices.webservices630.server.deploy.ws;

/**
 * The file layout of the web services of a 6.30 deployment; it is that of the current deployment.
 */
public class WSDirsHandler extends com.sap.engine.services.webservices.server.deploy.ws.WSDirsHandler {

  public WSDirsHandler(String webServicesDir, int index) {
    super(webServicesDir, index);
  }
}
