/*
 * Holds the application name, client name and files location handler that together point to where
 * one web service client's files are kept; all three stay null until set.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.update;

import com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.WSClientFilesLocationHandler;

public class WSClientLocationWrapper {
  private String applicationName = null;
  private String wsClientName = null;
  /**
   * Protected so the archive subclass can store its more specific handler here and cast it back
   * when read.
   */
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
