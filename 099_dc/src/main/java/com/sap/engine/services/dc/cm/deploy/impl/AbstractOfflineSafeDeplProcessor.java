/*
 * Runs a rolling-result analysis step for offline safe-mode processors. Only under the ROLLING
 * deploy workflow does it visit the item with an OfflineRollingResultAnalyzer and then persist the
 * item through a newly created storage manager.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;

public abstract class AbstractOfflineSafeDeplProcessor extends AbstractDeplStatusSafeDeplProcessor {

  protected void makeClusterDescriptor(DeploymentBatchItem item, DeploymentData deploymentData) throws DeploymentException {
    // Any other workflow strategy leaves the item untouched and unpersisted.
    if (DeployWorkflowStrategy.ROLLING.equals(deploymentData.getDeployWorkflowStrategy())) {
      item.accept(new OfflineRollingResultAnalyzer());
      persistComponent(item, deploymentData, getDeploymentDataStorageManager());
    }
  }

}
