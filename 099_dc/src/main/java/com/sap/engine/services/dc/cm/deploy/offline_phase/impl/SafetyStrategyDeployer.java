/*
 * Supplies the deploy step for this workflow strategy by passing the deployment data and storage
 * manager straight to the inherited doDeploy, adding no checks or ordering of its own.
 */
package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;

final class SafetyStrategyDeployer extends AbstractWorkflowStrategyDeployer {

  @Override
  protected void deploy(final DeploymentData deplData, final DeploymentDataStorageManager storageManager)
      throws OfflinePhaseDeployException {
    doDeploy(deplData, storageManager);
  }

}
