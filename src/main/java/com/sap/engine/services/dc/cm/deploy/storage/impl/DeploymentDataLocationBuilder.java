/*
 * Builds the storage path of one deploy session's data as ROOT_OFFLINE_DEPLOY/sessionId. It can
 * also attach the DeploymentData itself to the result.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataLocation;
import com.sap.engine.services.dc.repo.LocationConstants;

final class DeploymentDataLocationBuilder {
  
  private static DeploymentDataLocationBuilder INSTANCE = new DeploymentDataLocationBuilder();

  static DeploymentDataLocationBuilder getInstance() {
    return INSTANCE;
  }

  private DeploymentDataLocationBuilder() {}

  DeploymentDataLocation build(String sessionID) {
    String deploymentDataLocation = getLocation(sessionID);

    return new DeploymentDataLocationImpl(deploymentDataLocation);
  }
  
  /**
   * Derives the path from the data's own session id, then attaches the data. The result matches
   * build(sessionID) for that id, with the data filled in.
   */
  DeploymentDataLocation build(DeploymentData deploymentData) {
    DeploymentDataLocation ddLocation = build(deploymentData.getSessionId());
    ddLocation.setDeploymentData(deploymentData);
    
    return ddLocation;
  }

  private String getLocation(String sessionID) {
    return LocationConstants.ROOT_OFFLINE_DEPLOY + "/" + sessionID;
  }
}
