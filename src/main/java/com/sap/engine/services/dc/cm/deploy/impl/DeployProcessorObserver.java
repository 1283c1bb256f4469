/*
 * Callback with the same shape as the post-processor observer, taking a batch item and its
 * deployment data.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;

interface DeployProcessorObserver {
  
  void deployPerformed(DeploymentBatchItem deplBatchItem, DeploymentData deploymentData) 
      throws DeploymentException;

}
