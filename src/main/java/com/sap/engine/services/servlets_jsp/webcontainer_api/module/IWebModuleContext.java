package com.sap.engine.services.servlets_jsp.webcontainer_api.module;

import java.io.File;

/**
 * A deployed web module as the web container shows it to its extensions.
 */
public interface IWebModuleContext {

	/**
	 * The folder on this node that holds the web module's extracted content.
	 */
	public File getLocalDeploymentFolder();
}
