package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

/**
 * This Processor implementation is intentionaly designed to serve as a default one:
 * components which are not claimed by a concrete processor are handled by this
 * implementation, which only logs a warning.
 *   
 */
final class DefaultOfflinePhaseDeployProcessor extends AbstractOfflinePhaseDeployProcessor {

	/**
	 * Location for tracing.
	 */
	private final Location location = DCLog.getLocation(this.getClass());
	
	/**
	 * Default constructor, calls super.
	 */
	DefaultOfflinePhaseDeployProcessor(DeploymentDataStorageManager storageManager) {
		super(storageManager);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dc.cm.deploy.offline_phase.impl.AbstractOfflinePhaseDeployProcessor#doProcess(com.sap.engine.services.dc.cm.deploy.DeploymentItem)
	 */
	@Override
	protected void doProcess(final DeploymentItem item) throws OfflinePhaseDeployException {

		// Only a warning is logged; the item's status is left as it is, and doProcess(String,
		// item) still persists it.
		DCLog.logWarning(location, "ASJ.dpl_dc.001126", "Trying to start default offline deployment for component [{0}]."
				+ " All offline admitted components have to be processed by others processors", new Object[] {item.getBatchItemId()});
	}
    
}
