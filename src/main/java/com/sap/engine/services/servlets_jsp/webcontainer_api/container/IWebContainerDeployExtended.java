package com.sap.engine.services.servlets_jsp.webcontainer_api.container;

import com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions.WebContainerExtensionDeploymentException;
import com.sap.engine.services.servlets_jsp.webcontainer_api.module.IWebModule;

/**
 * A deploy handler that is also given the deployment's context; the web container calls these
 * methods instead of the ones of IWebContainerDeploy.
 */
public interface IWebContainerDeployExtended extends IWebContainerDeploy {

	/**
	 * The web module, extracted under the root directory, is being deployed.
	 */
	public DeployInfo onDeploy(IWebModule module, String rootDirectory, IWebModuleDeployContext context)
			throws WebContainerExtensionDeploymentException;

	/**
	 * The web module is being removed.
	 */
	public void onRemove(IWebModule module, IWebModuleDeployContext context);
}
