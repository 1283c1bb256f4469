/*
 * Callback told once about each eligible batch item after the post-processor has handled it.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;

interface DeployPostProcessorObserver {
  
  /**
   * Called even when handling the item failed; a thrown exception stops notification of the
   * remaining observers.
   */
  void deployPerformed(DeploymentBatchItem deplBatchItem, DeploymentData deploymentData) 
      throws DeploymentException;

}
