/*
 * Processes database-content items in the offline undeploy phase by delegating to the shared DB
 * undeploy library wrapper and logging the status the item ends with.
 */
package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

final class DBSCOfflinePhaseUndeployProcessor extends AbstractOfflinePhaseUndeployProcessor {
  
  private final Location location = DCLog.getLocation(getClass());
  
  
  DBSCOfflinePhaseUndeployProcessor(final UndeploymentDataStorageManager storageManager) {
    super(storageManager);
  }
  
  
  /**
   * Failures of the undeploy itself are recorded on the item by the wrapper rather than thrown.
   * Only a failure to create the wrapper throws, and then the closing log and the base class's
   * persist step are skipped.
   */
  protected void doProcess(final UndeployItem item, final String sessionId) throws OfflinePhaseUndeployException {
    
    DCLog.logInfo(location, "ASJ.dpl_dc.001138", 
      "Offline Phase Undeployer - Starting DBSC undeploy for component [{0}].", new Object[] {item.getId()});

    ExternalDbUndeployLibWrapper.getInstance().undeployDbContent(item, sessionId, getStorageManager());
    
    DCLog.logInfo(location, "ASJ.dpl_dc.001139", 
      "Offline Phase Undeployer - Undeployment of component [{0}] has finished with [{1}]", 
      new Object [] {item.getId(), item.getUndeployItemStatus()});
 
  }

}
