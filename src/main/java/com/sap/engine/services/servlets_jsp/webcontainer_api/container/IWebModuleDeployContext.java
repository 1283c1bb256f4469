package com.sap.engine.services.servlets_jsp.webcontainer_api.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions.WCEConfigurationException;

/**
 * The web container's context for one web module's deployment or removal, as an extension sees it.
 */
public interface IWebModuleDeployContext {

	/**
	 * The configuration of the web module being deployed, opened for writing in the deployment's
	 * transaction.
	 */
	public Configuration getMyWebModuleConfigWrite();

	/**
	 * The names of the web modules of the application being deployed that belong to this extension.
	 */
	public String[] getMyWebModules() throws WCEConfigurationException;
}
