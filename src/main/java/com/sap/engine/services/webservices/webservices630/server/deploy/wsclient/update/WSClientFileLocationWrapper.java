package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.update;

import com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.WSClientDirsHandler;

/**
 * A ws client as it is deployed: besides the names, the module it came from and the handler of
 * its folders.
 */
public class WSClientFileLocationWrapper extends WSClientLocationWrapper {
  private String moduleName = null;
  private WSClientDirsHandler wsClientDirsHandler = null;

  public String getModuleName() {
    return moduleName;
  }

  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  public WSClientDirsHandler getWsClientDirsHandler() {
    return wsClientDirsHandler;
  }

  public void setWsClientDirsHandler(WSClientDirsHandler wsClientDirsHandler) {
    this.wsClientDirsHandler = wsClientDirsHandler;
  }
}
