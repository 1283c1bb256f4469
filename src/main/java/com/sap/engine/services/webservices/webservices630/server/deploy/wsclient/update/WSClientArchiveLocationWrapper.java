/*
 * Extends the basic client location record with data that comes with a client archive: a version
 * string, its deployment descriptor and an archive-specific files location handler.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.update;

import com.sap.engine.lib.descriptors.ws04clientsdd.WSClientDeploymentDescriptor;
import com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.WSClientArchiveFilesLocationHandler;

public class WSClientArchiveLocationWrapper extends WSClientLocationWrapper {
  private String version = null;
  private WSClientDeploymentDescriptor wsClientDeploymentDescriptor = null;

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public WSClientDeploymentDescriptor getWsClientDeploymentDescriptor() {
    return wsClientDeploymentDescriptor;
  }

  public void setWsClientDeploymentDescriptor(WSClientDeploymentDescriptor wsClientDeploymentDescriptor) {
    this.wsClientDeploymentDescriptor = wsClientDeploymentDescriptor;
  }

  /**
   * Stores the archive handler in the inherited handler field, so the base class getter returns
   * this same object.
   */
  public void setWsClientArchiveFilesLocationHandler(WSClientArchiveFilesLocationHandler wsClientArchiveFilesLocationHandler) {
    this.wsClientFilesLocationHandler = wsClientArchiveFilesLocationHandler;
  }

  /**
   * Casts the inherited field back; if a handler of another type was stored through the base
   * setter, this throws ClassCastException.
   */
  public WSClientArchiveFilesLocationHandler getWsClientArchiveFilesLocationHandler() {
    return (WSClientArchiveFilesLocationHandler) wsClientFilesLocationHandler;
  }
}
