package com.sap.engine.services.webservices.server.deploy.ws.deploy;

import com.sap.engine.services.webservices.server.deploy.common.DeployResult;
import com.sap.engine.services.webservices.server.deploy.ws.WSDeploymentInfo;

/**
 * The deploy result of an application's web services: besides the deployed names, class loader
 * files and names per module, the deployment infos of the deployed web services.
 */
public class WSDeployResult extends DeployResult {

  private WSDeploymentInfo[] wsDeploymentInfoes = new WSDeploymentInfo[0];

  public WSDeploymentInfo[] getWsDeploymentInfoes() {
    return wsDeploymentInfoes;
  }

  public void setWsDeploymentInfoes(WSDeploymentInfo[] wsDeploymentInfoes) {
    this.wsDeploymentInfoes = wsDeploymentInfoes;
  }
}
