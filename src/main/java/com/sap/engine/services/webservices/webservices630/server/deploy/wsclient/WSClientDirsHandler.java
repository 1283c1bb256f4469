package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

/**
 * The file layout of the ws clients of a 6.30 deployment; it is that of the current deployment.
 */
public class WSClientDirsHandler extends com.sap.engine.services.webservices.server.deploy.wsclient.WSClientDirsHandler {

  public WSClientDirsHandler(String wsClientsDir, int index) {
    super(wsClientsDir, index);
  }
}
