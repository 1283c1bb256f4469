package com.sap.engine.services.deploy.container;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;

/**
 *	Used for configuration load operation. The container which will use 
 * Configuration API for reading deployment descriptors has to return an object that implements 
 * this interface in <code>Configuration</code> when deploy operation is called.
 */
public interface AppConfigurationHandler extends ConfigurationHandler {

}
