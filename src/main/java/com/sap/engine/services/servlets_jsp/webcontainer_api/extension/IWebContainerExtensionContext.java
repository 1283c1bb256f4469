package com.sap.engine.services.servlets_jsp.webcontainer_api.extension;

import com.sap.engine.services.servlets_jsp.webcontainer_api.module.IWebModuleContext;

/**
 * What the web container gives its extensions: the web modules of an application (by alias) and
 * a module's context.
 */
public interface IWebContainerExtensionContext {

	public String[] getWebModules(String applicationName);

	public IWebModuleContext getWebModuleContext(String webAlias);
}
