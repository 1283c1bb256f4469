package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;

/**
 * Deployment Processor that handles deployment logic when deployment is set to
 * OFFLINE mode and deployment item is ABORTED. The deployer is not called for
 * such items.
 * 
 * @see DeploymentBatchItemProcessor
 * 
 */

final class OfflineAbortedSafeDeplProcessor extends AbstractOfflineSafeDeplProcessor {

  OfflineAbortedSafeDeplProcessor() {
  }

  @Override
  void process(DeploymentBatchItem item, DeploymentData deploymentData)
      throws DeploymentException {

    // The cluster descriptor is still built for an item that is not deployed.
    makeClusterDescriptor(item, deploymentData);

    // the item is only marked as aborted, the deployer is not called
    item.setDeploymentStatus(DeploymentStatus.ABORTED);
    // Listeners are notified even though the deployer was not called for this item.
    DeployListenersNotifier.getInstance().deploymentPerformed(item, null, true);
  }
}
