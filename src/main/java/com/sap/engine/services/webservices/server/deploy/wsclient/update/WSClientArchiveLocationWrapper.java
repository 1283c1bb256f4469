package com.sap.engine.services.webservices.server.deploy.wsclient.update;

import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientArchiveFilesLocationHandler;

/**
 * A ws client as it comes in the new module archive: besides the names, the archive's version and
 * the handler of the archive's files.
 */
public class WSClientArchiveLocationWrapper extends WSClientLocationWrapper {
  private String version = null;

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void setWsClientArchiveFilesLocationHandler(WSClientArchiveFilesLocationHandler wsClientArchiveFilesLocationHandler) {
    this.wsClientFilesLocationHandler = wsClientArchiveFilesLocationHandler;
  }

  public WSClientArchiveFilesLocationHandler getWsClientArchiveFilesLocationHandler() {
    // The cast fails with ClassCastException if the base setter was given a handler of a different
    // kind.
    return (WSClientArchiveFilesLocationHandler) wsClientFilesLocationHandler;
  }
}
