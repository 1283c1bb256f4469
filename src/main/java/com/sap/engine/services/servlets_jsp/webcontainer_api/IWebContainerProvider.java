package com.sap.engine.services.servlets_jsp.webcontainer_api;

import com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions.WebContainerExtensionDeploymentException;
import com.sap.engine.services.servlets_jsp.webcontainer_api.extension.IWebContainerExtension;

/**
 * The web container's interface for its extensions (the interface tc~je~webcontainer~api): a
 * container that works on the web modules of applications registers itself as an extension under
 * its name, with the name of the descriptor it handles in the web archives.
 */
public interface IWebContainerProvider {

	public void registerWebContainerExtension(IWebContainerExtension extension, String extensionName, String descriptorName)
			throws WebContainerExtensionDeploymentException;

	public void unregisterWebContainerExtension(String extensionName);
}
