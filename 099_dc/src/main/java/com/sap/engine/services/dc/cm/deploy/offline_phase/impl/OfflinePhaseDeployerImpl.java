/*
 * Loads the active full deployment data through a storage manager created from the given
 * configuration handler factory. It tags logging with the data's session id and picks a strategy
 * deployer from the stored workflow strategy, then runs that deployer with the same data and
 * storage manager. The log session is cleared in a finally block, so it does not outlive the call
 * even when deployment throws.
 */
package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployException;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployer;
import com.sap.engine.services.dc.cm.deploy.storage.DeplDataStorageException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageFactory;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.util.logging.DCLog;

/**
 * The implementation of the offline phase deployer.
 * 
 * @see AbstractWorkflowStrategyDeployer
 */
final class OfflinePhaseDeployerImpl implements OfflinePhaseDeployer {
	
	private final DeploymentDataStorageManager storageManager;
	
	OfflinePhaseDeployerImpl(final ConfigurationHandlerFactory cfgHandlerFactory) {
		storageManager = DeploymentDataStorageFactory.getInstance().createDeploymentDataStorageManager(cfgHandlerFactory);
	}
	
	public void deploy() throws OfflinePhaseDeployException {
		// load deployment data
		final DeploymentData deplData = loadDeploymentData();
		try {
			// The session starts only after loading, so failures while loading are logged outside
			// it.
			DCLog.Session.begin(deplData.getSessionId());

			// do the offline phase deployment
			DeployWorkflowStrategy deployWorkflowStrategy = deplData.getDeployWorkflowStrategy();
			final AbstractWorkflowStrategyDeployer deployer = getDeployer(deployWorkflowStrategy);
			deployer.deploy(deplData, storageManager);
		} finally {
			DCLog.Session.clear();
		}
	}
	
	private DeploymentData loadDeploymentData() throws OfflinePhaseDeployException {
		try {
			return storageManager.loadActiveFullDeploymentData();
		} catch (DeplDataStorageException ddse) {
			// Storage failures are wrapped under key dc_1000, so callers see only
			// OfflinePhaseDeployException.
			throw new OfflinePhaseDeployException("dc_1000", ddse); // $JL-EXC$
		}
	}
	
	private AbstractWorkflowStrategyDeployer getDeployer(DeployWorkflowStrategy deployStrategy) {
		// NORMAL and ROLLING share one deployer, which tells them apart only when choosing how to
		// restart.
		if (DeployWorkflowStrategy.NORMAL.equals(deployStrategy) || DeployWorkflowStrategy.ROLLING.equals(deployStrategy)) {
			return new NormalStrategyDeployer();
		} else if (DeployWorkflowStrategy.SAFETY.equals(deployStrategy)) {
			return new SafetyStrategyDeployer();
		}
		
		// An unknown strategy raises an unchecked IllegalStateException, not
		// OfflinePhaseDeployException.
		throw new IllegalStateException("The deployment workflow strategy '" + 
									deployStrategy.getName() + "' is not supported.");
	}
}
