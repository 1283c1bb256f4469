package com.sap.engine.services.servlets_jsp.webcontainer_api.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions.WCEConfigurationException;
import com.sap.engine.services.servlets_jsp.webcontainer_api.extension.WCERuntimeChangesInterface;

/**
 * The web container's access to the deployed applications' web module configurations, for its
 * extensions.
 */
public interface IApplicationManager {

	/**
	 * The web module's configuration, opened for reading; null when the module has none.
	 */
	public Configuration getMyWebModuleConfigRead(String appName, String webModuleName) throws WCEConfigurationException;

	/**
	 * Opens the web module's configuration for writing, lets the changes update it and commits
	 * them; restartApplication says whether the application is restarted for them to take effect.
	 */
	public void makeWCERuntimeChanges(String appName, String webModuleName, WCERuntimeChangesInterface changes,
			boolean restartApplication) throws WCEConfigurationException;
}
