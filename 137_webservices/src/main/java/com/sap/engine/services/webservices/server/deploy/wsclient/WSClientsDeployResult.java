package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.deploy.common.DeployResult;

/**
 * The deploy result of an application's ws clients: besides the deployed names, class loader files
 * and names per module, the runtime infos of the deployed clients.
 */
public class WSClientsDeployResult extends DeployResult {

  private WSClientRuntimeInfo[] wsClientRuntimeInfoes = new WSClientRuntimeInfo[0];

  public WSClientRuntimeInfo[] getWsClientRuntimeInfoes() {
    return wsClientRuntimeInfoes;
  }

  public void setWsClientRuntimeInfoes(WSClientRuntimeInfo[] wsClientRuntimeInfoes) {
    this.wsClientRuntimeInfoes = wsClientRuntimeInfoes;
  }
}
