/*
 * Extends the client deploy result with an array of file location wrappers, so that the results of
 * several update steps can be merged into one object.
 */
package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.update;

import com.sap.engine.services.webservices.webservices630.server.deploy.common.DeployResult;
import com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.WSClientsDeployResult;
import com.sap.engine.services.webservices.webservices630.server.deploy.wsclient.WSClientsUtil;

public class WSClientsUpdateResult extends WSClientsDeployResult {
  private WSClientFileLocationWrapper[] wsClientFileLocationWrappers = new WSClientFileLocationWrapper[0];

  public WSClientFileLocationWrapper[] getWsClientFileLocationWrappers() {
    return wsClientFileLocationWrappers;
  }

  public void setWsClientFileLocationWrappers(WSClientFileLocationWrapper[] wsClientFileLocationWrappers) {
    this.wsClientFileLocationWrappers = wsClientFileLocationWrappers;
  }

  /**
   * Builds a two-element array of arrays with the current wrappers first and replaces the field
   * with what WSClientsUtil.unifyWSClientFileLocationWrapper returns.
   */
  public void addWsClientFileLocationWrappers(WSClientFileLocationWrapper[] wsClientFileLocationWrappers) {
    this.wsClientFileLocationWrappers = WSClientsUtil.unifyWSClientFileLocationWrapper(new WSClientFileLocationWrapper[][] {this.wsClientFileLocationWrappers, wsClientFileLocationWrappers});
  }

  /**
   * Null input is ignored. The base part is always merged through the superclass; the wrappers are
   * merged only when the argument is itself an update result, so a plain deploy result adds none.
   */
  public void addWSClientsUpdateResult(DeployResult deployResult) {
    if (deployResult == null) {
      return;
    }

    super.addWSClientsDeployResult(deployResult);
    if (deployResult instanceof WSClientsUpdateResult) {
      WSClientsUpdateResult wsClientsUpdateResult = (WSClientsUpdateResult) deployResult;
      this.addWsClientFileLocationWrappers(wsClientsUpdateResult.getWsClientFileLocationWrappers());
    }
  }
}
