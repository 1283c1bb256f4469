package com.sap.engine.lib.config.api;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.impl.CommonClusterFactoryImpl;

/**
 * Use this class to obtain configuration API entry points..
 */
public class ClusterConfiguration {

	/**
	 * Retrieves the cluster Factory class.
	 * 
	 * @return CommonClusterFactory
	 */
	public static CommonClusterFactory getClusterFactory(ConfigurationHandlerFactory configFactory) {
		// Each call builds a new factory around the given handler factory, so callers that need
		// shared state must keep the returned instance.
		return new CommonClusterFactoryImpl(configFactory);
	}
}
