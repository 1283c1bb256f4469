package com.sap.engine.services.servlets_jsp.webcontainer_api.extension;

import com.sap.engine.services.servlets_jsp.webcontainer_api.container.IWebContainerDeploy;
import com.sap.engine.services.servlets_jsp.webcontainer_api.container.IWebContainerLifecycle;

/**
 * An extension of the web container: it is given the web container's context when registered and
 * gives the handlers the web container calls on deploy and on the start and stop of web modules
 * (none where it only reads the modules).
 */
public interface IWebContainerExtension {

	public void init(IWebContainerExtensionContext context);

	public void destroy();

	public IWebContainerDeploy getWebDeployHandler();

	public IWebContainerLifecycle getWebLifecycleHandler();
}
