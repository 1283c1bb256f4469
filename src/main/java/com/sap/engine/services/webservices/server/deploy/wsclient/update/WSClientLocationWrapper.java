package com.sap.engine.services.webservices.server.deploy.wsclient.update;

import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientFilesLocationHandler;

/**
 * Where the files of one ws client of an application are found during an update: the application
 * and client names and, for a client in a module archive, its files location handler.
 */
public class WSClientLocationWrapper {
  private String applicationName = null;
  private String wsClientName = null;
  protected WSClientFilesLocationHandler wsClientFilesLocationHandler = null;

  public String getApplicationName() {
    return applicationName;
  }

  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }

  public String getWsClientName() {
    return wsClientName;
  }

  public void setWsClientName(String wsClientName) {
    this.wsClientName = wsClientName;
  }

  public WSClientFilesLocationHandler getWsClientFilesLocationHandler() {
    return wsClientFilesLocationHandler;
  }

  public void setWsClientFilesLocationHandler(WSClientFilesLocationHandler filesLocationHandler) {
    this.wsClientFilesLocationHandler = filesLocationHandler;
  }
}
