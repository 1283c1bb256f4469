/*
 * Declares the single call through which callers obtain a distributed configuration handler, or
 * get a ConfigurationException when none can be provided.
 */
package com.sap.engine.services.configuration.jta;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.distributed.ConfigurationHandlerDistributedExtension;

public interface DistributedConfigurationHandlerFactory {

	public ConfigurationHandlerDistributedExtension getConfigurationHandler() throws ConfigurationException;
}
