package com.sap.engine.services.webservices.server.deploy.ws.update;

import com.sap.engine.services.webservices.server.deploy.common.DeployResult;
import com.sap.engine.services.webservices.server.deploy.util.WSUtil;
import com.sap.engine.services.webservices.server.deploy.ws.preprocess.WSFileLocationWrapper;

import java.util.Properties;

/**
 * The result of updating an application's web services: the deploy result of the web services
 * deployed again merged with that of the web services kept as they were, whose locations are
 * carried as file location wrappers.
 */
public class WSUpdateResult extends DeployResult {

  private WSFileLocationWrapper[] wsFileLocationWrappers = new WSFileLocationWrapper[0];

  public WSFileLocationWrapper[] getWsFileLocationWrappers() {
    return wsFileLocationWrappers;
  }

  public void setWsFileLocationWrappers(WSFileLocationWrapper[] wsFileLocationWrappers) {
    this.wsFileLocationWrappers = wsFileLocationWrappers;
  }

  /**
   * Adds the deployed names, class loader files and names per module of another result to this
   * one, and its file location wrappers when it is an update result; null is ignored.
   */
  public void addWSUpdateResult(DeployResult deployResult) {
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

    if (deployResult instanceof WSUpdateResult) {
      WSFileLocationWrapper[] other = ((WSUpdateResult) deployResult).getWsFileLocationWrappers();
      if (other != null && other.length != 0) {
        WSFileLocationWrapper[] own = wsFileLocationWrappers == null ? new WSFileLocationWrapper[0] : wsFileLocationWrappers;
        WSFileLocationWrapper[] all = new WSFileLocationWrapper[own.length + other.length];
        System.arraycopy(own, 0, all, 0, own.length);
        System.arraycopy(other, 0, all, own.length, other.length);
        wsFileLocationWrappers = all;
      }
    }
  }
}
