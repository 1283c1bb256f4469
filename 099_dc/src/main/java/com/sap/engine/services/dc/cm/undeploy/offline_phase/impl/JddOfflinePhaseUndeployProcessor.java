/*
 * Undeploys an item's JDDI content during the server's offline phase. It hands the item, the
 * session id and the inherited storage manager to the ExternalDbUndeployLibWrapper singleton, and
 * logs before and after that call.
 */
package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

final class JddOfflinePhaseUndeployProcessor extends AbstractOfflinePhaseUndeployProcessor {

  private final Location location = DCLog.getLocation(getClass());

  /**
   * @param storageManager must not be <code>null</code>
   */
  JddOfflinePhaseUndeployProcessor(UndeploymentDataStorageManager storageManager) {
    super(storageManager);
  }

  /**
   * Undeploys JDDI content in offline phase of server.
   */
  @Override
  protected void doProcess(UndeployItem item, String sessionId) throws 
      OfflinePhaseUndeployException {
    
    DCLog.logInfo(location, "ASJ.dpl_dc.001138",
        "Offline Phase Undeployer - Starting JDDI undeploy for component [{0}].", 
        new Object[] { item.getId() });
    // The wrapper does all the work; it may throw OfflinePhaseUndeployException, which propagates
    // unchanged, so the finishing log line is written only on success.
    ExternalDbUndeployLibWrapper.getInstance().undeployDbSchema(item, sessionId, getStorageManager());
    // Reads the item's status after the call, so the log shows whatever status the wrapper left on
    // the item.
    DCLog.logInfo(location, "ASJ.dpl_dc.001139",
        "Offline Phase Undeployer - Undeployment of component [{0}] has finished with [{1}]",
        new Object[] { item.getId(), item.getUndeployItemStatus() });  }
}
