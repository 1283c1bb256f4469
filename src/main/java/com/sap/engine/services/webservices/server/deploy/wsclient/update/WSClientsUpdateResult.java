package com.sap.engine.services.webservices.server.deploy.wsclient.update;

import com.sap.engine.services.webservices.server.deploy.common.DeployResult;
import com.sap.engine.services.webservices.server.deploy.wsclient.WSClientsDeployResult;

/**
 * A ws clients deploy result that also carries the file location wrappers of the ws clients kept
 * as they were.
 */
public class WSClientsUpdateResult extends WSClientsDeployResult {
  private WSClientFileLocationWrapper[] wsClientFileLocationWrappers = new WSClientFileLocationWrapper[0];

  public WSClientFileLocationWrapper[] getWsClientFileLocationWrappers() {
    return wsClientFileLocationWrappers;
  }

  public void setWsClientFileLocationWrappers(WSClientFileLocationWrapper[] wsClientFileLocationWrappers) {
    this.wsClientFileLocationWrappers = wsClientFileLocationWrappers;
  }

  /**
   * Merges another result into this one: its deploy result content and, when it is an update
   * result, its wrappers; null is ignored.
   */
  public void addWSClientsUpdateResult(DeployResult deployResult) {
    if (deployResult == null) {
      return;
    }

    super.addWSClientsDeployResult(deployResult);
    if (deployResult instanceof WSClientsUpdateResult) {
      WSClientFileLocationWrapper[] other = ((WSClientsUpdateResult) deployResult).getWsClientFileLocationWrappers();
      if (other != null && other.length != 0) {
        WSClientFileLocationWrapper[] own = wsClientFileLocationWrappers == null ? new WSClientFileLocationWrapper[0] : wsClientFileLocationWrappers;
        WSClientFileLocationWrapper[] all = new WSClientFileLocationWrapper[own.length + other.length];
        System.arraycopy(own, 0, all, 0, own.length);
        System.arraycopy(other, 0, all, own.length, other.length);
        wsClientFileLocationWrappers = all;
      }
    }
  }
}
