/*
 * Fallback processor for admitted items that no specific processor handles: it logs a warning and
 * does no undeploy work.
 */
package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

final class DefaultOfflinePhaseUndeployProcessor extends AbstractOfflinePhaseUndeployProcessor {
  
  private final Location location = DCLog.getLocation(getClass());
  
  
  DefaultOfflinePhaseUndeployProcessor(UndeploymentDataStorageManager storageManager) {
    super(storageManager);
  }
  
  
  /**
   * Leaves the item's status untouched, so the base class persists the item still as
   * OFFLINE_ADMITTED.
   */
  protected void doProcess(UndeployItem item, String sessionId) throws OfflinePhaseUndeployException {
    
    DCLog.logWarning(location, "ASJ.dpl_dc.001126", 
      "Trying to start default offline undeployment for component [{0}]. All offline admitted components " 
      + "have to be processed by others processors", new Object[] {item.getId()});
 
  }

}
