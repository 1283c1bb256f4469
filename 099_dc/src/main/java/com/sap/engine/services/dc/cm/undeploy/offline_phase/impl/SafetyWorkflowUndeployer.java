/*
 * Runs the offline undeployment for the safety workflow strategy by calling the inherited
 * doUndeploy alone. Unlike the normal strategy, it requests no server restart afterwards.
 */
package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;

final class SafetyWorkflowUndeployer extends AbstractWorkflowStrategyUndeployer {

  /* (non-Javadoc)
   * @see com.sap.engine.services.dc.cm.undeploy.offline_phase.impl.AbstractWorkflowStrategyUndeployer#undeploy(com.sap.engine.services.dc.cm.undeploy.UndeploymentData, com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager)
   */
  void undeploy(UndeploymentData undeplData, UndeploymentDataStorageManager storageManager) throws OfflinePhaseUndeployException {
    // Exceptions from doUndeploy propagate as is, with no extra logging here.
    doUndeploy(undeplData, storageManager);
  }
}
