/*
 * Groups the web service clients involved in an application update into three sets: clients to
 * deploy as archive location wrappers, clients to delete as file location wrappers, and clients to
 * update, held in two Hashtables, one for archive wrappers and one for file wrappers. Each field
 * starts empty rather than null, so callers can iterate a getter's result without a null check
 * unless a setter was given null.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.update;

import java.util.Hashtable;

public class WSClientsUpdateInfo {
  private WSClientArchiveLocationWrapper[] wsClientForDeployArchiveLocationWrappers = new WSClientArchiveLocationWrapper[0];
  private WSClientFileLocationWrapper[] wsClientForDeleteFileLocationWrappers = new WSClientFileLocationWrapper[0];

  /**
   * The shown code neither fills nor reads these tables; getters return the live table, so changes
   * made through a returned table are seen by every other holder of this object.
   */
  private Hashtable wsClientForUpdateArchiveLocationWrappers = new Hashtable();
  private Hashtable wsClientForUpdateFileLocationWrappers = new Hashtable();

  public WSClientArchiveLocationWrapper[] getWsClientForDeployArchiveLocationWrappers() {
    return wsClientForDeployArchiveLocationWrappers;
  }

  public void setWsClientForDeployArchiveLocationWrappers(WSClientArchiveLocationWrapper[] wsClientForDeployArchiveLocationWrappers) {
    this.wsClientForDeployArchiveLocationWrappers = wsClientForDeployArchiveLocationWrappers;
  }

  public WSClientFileLocationWrapper[] getWsClientForDeleteFileLocationWrappers() {
    return wsClientForDeleteFileLocationWrappers;
  }

  public void setWsClientForDeleteFileLocationWrappers(WSClientFileLocationWrapper[] wsClientForDeleteFileLocationWrappers) {
    this.wsClientForDeleteFileLocationWrappers = wsClientForDeleteFileLocationWrappers;
  }

  public Hashtable getWsClientForUpdateArchiveLocationWrappers() {
    return wsClientForUpdateArchiveLocationWrappers;
  }

  public void setWsClientForUpdateArchiveLocationWrappers(Hashtable wsClientForUpdateArchiveLocationWrappers) {
    this.wsClientForUpdateArchiveLocationWrappers = wsClientForUpdateArchiveLocationWrappers;
  }

  public Hashtable getWsClientForUpdateFileLocationWrappers() {
    return wsClientForUpdateFileLocationWrappers;
  }

  public void setWsClientForUpdateFileLocationWrappers(Hashtable wsClientForUpdateFileLocationWrappers) {
    this.wsClientForUpdateFileLocationWrappers = wsClientForUpdateFileLocationWrappers;
  }
}
