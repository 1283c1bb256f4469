package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

/**
 * The implementation of the item deployment processor of J2EE Engine's offline phase.
 * 
 */
final class J2EEEngineOfflinePhaseDeployProcessor extends AbstractOfflinePhaseDeployProcessor {
	
	/** The location used for logging within this class. */
	private final Location location = DCLog.getLocation(this.getClass());
	
	/**
	 * Constructs an offline phase deploy processor.
	 * 
	 * @param storageManager The deployment storage manager to be used by this implementation to load/save deployment data
	 */
	J2EEEngineOfflinePhaseDeployProcessor(DeploymentDataStorageManager storageManager) {
		super(storageManager);
	}

	/**
	 * The implementation of the doProcess phase.
	 * 
	 * @param item The item to process
	 */
	@Override
	protected void doProcess(DeploymentItem item) throws OfflinePhaseDeployException {
		DCLog.logInfo(location, 
			"ASJ.dpl_dc.001136", "Offline Phase Deployer - Starting AS Java offline deployment for component [{0}].", new Object[] {item.getBatchItemId()});
		
		// The shared wrapper keeps the configuration factory from its first creation, so this
		// argument matters only on the first call.
		final ExternalOfflineDeployerWrapper externalDeployer = ExternalOfflineDeployerWrapper.getInstance(getStorageManager().getConfigurationHandlerFactory());
		externalDeployer.deploy(item);
		
		DCLog.logInfo(location, 
			"ASJ.dpl_dc.001137", "Offline Phase Deployer - Deployment of component [{0}] has finished with [{1}]", new Object[] {item.getBatchItemId(), item.getDeploymentStatus()});
	}
}
