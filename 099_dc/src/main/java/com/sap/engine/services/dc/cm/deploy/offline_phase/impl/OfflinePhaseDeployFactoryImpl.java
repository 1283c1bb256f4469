package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployFactory;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployer;

/**
 * This is an implementation of {@link com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployFactory} that produces default object implementations.
 *
 */
public final class OfflinePhaseDeployFactoryImpl extends OfflinePhaseDeployFactory {
	
	/** The default factory constructor. */
	public OfflinePhaseDeployFactoryImpl() {
		super();
	}
	
	/**
	 * Each call returns a new deployer with its own storage manager.
	 */
	@Override
	public OfflinePhaseDeployer createOfflinePhaseDeployer(ConfigurationHandlerFactory cfgHandlerFactory) {
		return new OfflinePhaseDeployerImpl(cfgHandlerFactory);
	}
}
