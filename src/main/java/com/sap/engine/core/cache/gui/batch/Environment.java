package com.sap.engine.core.cache.gui.batch;

import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;

/**
 * Lets a Task reach the configuration handler of the process that runs it.
 */
public interface Environment {

	/**
	 * 
	 * @return ConfigurationHandler that can be used by any plugin in this environmet
	 */
	public abstract ConfigurationHandlerExtension getCfgHandler();
}
