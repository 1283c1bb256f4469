package com.sap.engine.services.servlets_jsp.webcontainer_api.extension;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions.WCEConfigurationException;

/**
 * Changes an extension makes to a deployed web module's configuration at runtime; the web
 * container hands it the module's configuration, opened for writing, to apply them.
 */
public interface WCERuntimeChangesInterface {

	/**
	 * Writes the changes into the web module's configuration; true when they were applied.
	 */
	public boolean updateWCEWebModuleConfig(String appName, String webModuleName, Configuration config)
			throws WCEConfigurationException;
}
