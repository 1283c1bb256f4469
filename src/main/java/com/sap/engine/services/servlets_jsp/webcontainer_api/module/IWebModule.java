package com.sap.engine.services.servlets_jsp.webcontainer_api.module;

/**
 * A web module of a deployed application, as the web container shows it to its extensions.
 */
public interface IWebModule {

	public String getVendor();

	public String getApplicationName();

	public String getModuleName();

	/**
	 * The web module's descriptor of the given file name (for example an extension's own descriptor
	 * in WEB-INF).
	 */
	public IWebModuleDescriptor getDescriptor(String name);
}
