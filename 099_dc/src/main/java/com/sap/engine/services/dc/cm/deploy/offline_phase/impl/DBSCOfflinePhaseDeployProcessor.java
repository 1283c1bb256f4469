/*
 * Deploys external database content for single items in the offline phase. The base class's
 * doProcess dispatches each plain deployment item here, and this processor logs a start message,
 * hands the item to the external DB deploy library wrapper singleton, and logs the resulting
 * deployment status. Persisting the item happens afterwards in the base class.
 */
package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

/**
 * This DBS related processor implementation is responsible to deploy external db content
 * in the offline phase.
 * 
 */
final class DBSCOfflinePhaseDeployProcessor extends AbstractOfflinePhaseDeployProcessor {

	/**
	 * Location for tracing.
	 */
	private final Location location = DCLog.getLocation(this.getClass());
	
	/**
	 * Default constructor, calls super.
	 */
	DBSCOfflinePhaseDeployProcessor(DeploymentDataStorageManager storageManager) {
		super(storageManager);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dc.cm.deploy.offline_phase.impl.AbstractOfflinePhaseDeployProcessor#doProcess(com.sap.engine.services.dc.cm.deploy.DeploymentItem)
	 */
	@Override
	protected void doProcess(final DeploymentItem item) throws OfflinePhaseDeployException {
		DCLog.logInfo(location, "ASJ.dpl_dc.001124", "Offline Phase Deployer - Starting DBSC deployment for component [{0}].",
				new Object[] { item.getBatchItemId() });
		
		// The result logged next is read back from the item's deployment status, so the log shows
		// whatever status this call left on the item.
		ExternalDbDeployLibWrapper.getInstance().deployDbContent(item);

		DCLog.logInfo(location, "ASJ.dpl_dc.001125", "Offline Phase Deployer - Deployment of component [{0}] has finished with [{1}]",
				new Object[] { item.getBatchItemId(), item.getDeploymentStatus() });
	}
    
}
