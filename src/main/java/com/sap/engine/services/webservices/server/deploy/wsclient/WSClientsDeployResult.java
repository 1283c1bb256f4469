package com.sap.engine.services.webservices.server.deploy.wsclient;

import com.sap.engine.services.webservices.runtime.definition.wsclient.WSClientRuntimeInfo;
import com.sap.engine.services.webservices.server.deploy.common.DeployResult;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;

import java.util.Properties;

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

  /**
   * Adds the deployed names, class loader files and names per module of another result to this
   * one, and its runtime infos when it is a ws clients result; null is ignored.
   */
  public void addWSClientsDeployResult(DeployResult deployResult) {
    if (deployResult == null) {
      return;
    }

    setDeployedComponentNames(WSUtil.unifyStrings(new String[][] {getDeployedComponentNames(), deployResult.getDeployedComponentNames()}));
    setFilesForClassLoader(WSUtil.unifyStrings(new String[][] {getFilesForClassLoader(), deployResult.getFilesForClassLoader()}));
    if (deployResult.getDeployedWSPerModule() != null) {
      if (getDeployedWSPerModule() == null) {
        setDeployedWSPerModule(new Properties());
      }
      getDeployedWSPerModule().putAll(deployResult.getDeployedWSPerModule());
    }

    if (deployResult instanceof WSClientsDeployResult) {
      WSClientRuntimeInfo[] other = ((WSClientsDeployResult) deployResult).getWsClientRuntimeInfoes();
      if (other != null && other.length != 0) {
        WSClientRuntimeInfo[] own = wsClientRuntimeInfoes == null ? new WSClientRuntimeInfo[0] : wsClientRuntimeInfoes;
        WSClientRuntimeInfo[] all = new WSClientRuntimeInfo[own.length + other.length];
        System.arraycopy(own, 0, all, 0, own.length);
        System.arraycopy(other, 0, all, own.length, other.length);
        wsClientRuntimeInfoes = all;
      }
    }
  }
}
