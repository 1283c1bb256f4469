package com.sap.engine.services.servlets_jsp.webcontainer_api.module;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * A descriptor file of a deployed web module.
 */
public interface IWebModuleDescriptor {

	/**
	 * The descriptor's content; FileNotFoundException when the module has no such descriptor.
	 */
	public InputStream getInputStream() throws FileNotFoundException;
}
