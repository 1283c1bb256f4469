package com.sap.engine.services.configuration.appconfiguration;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

/**
 * Factory interface used to obtain ConfigurationHandlerFactory and ApplicationConfigurationHandler interfaces.
 */
public interface ApplicationConfigHandlerFactory extends ApplicationPropertiesAccess {

	/**
	* Method for obtaining ConfigurationHandlerFactory interface.
	* 
	* @return com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory
	*/
	public ConfigurationHandlerFactory getConfigurationHandlerFactory() throws ConfigurationException;

	/**
	* Method for obtaining ApplicationConfigurationHandler interface.
	* 
	* @return com.sap.engine.services.configuration.appconfiguration.ApplicationConfigurationHandler
	*/
	public ApplicationConfigurationHandler getApplicationConfigurationHandler() throws ConfigurationException;
}
