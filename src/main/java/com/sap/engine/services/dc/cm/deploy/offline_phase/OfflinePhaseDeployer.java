package com.sap.engine.services.dc.cm.deploy.offline_phase;

/**
 * Instances of implementation of this interface will be created from
 * OfflinePhaseDeployFactory.
 * The interface prescribes single method, dedicated to perform deployment operations
 * in the offline phase.
 * 
 */
public interface OfflinePhaseDeployer {

	/**
	 * Performs the actual offline deployment.
	 */
	void deploy() throws OfflinePhaseDeployException;
	
}
