/*
 * Processes J2EE engine items in the offline undeploy phase by handing plain undeploy items to the
 * external offline undeployer wrapper.
 */
package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

final class J2EEEngineOfflinePhaseUndeployProcessor extends AbstractOfflinePhaseUndeployProcessor {
  
  private Location location = DCLog.getLocation(getClass());
  
  
  J2EEEngineOfflinePhaseUndeployProcessor(UndeploymentDataStorageManager storageManager) {
    super(storageManager);
  }

  
  protected void doProcess(UndeployItem item, String SessionId) throws OfflinePhaseUndeployException {
    // On first use, the wrapper singleton is built from the storage manager's configuration
    // handler factory. The wrapper records success, warning or abort on the item, and the base
    // class then persists it.
    ExternalOfflineUndeployerWrapper.getInstance(getStorageManager().getConfigurationHandlerFactory()).undeploy(item);
  }
  
  
  protected void doProcess(ScaUndeployItem item) throws OfflinePhaseUndeployException {
    item.setUndeployItemStatus(UndeployItemStatus.OFFLINE_SUCCESS);
  }
}
