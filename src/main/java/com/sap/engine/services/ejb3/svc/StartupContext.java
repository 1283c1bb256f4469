package com.sap.engine.services.ejb3.svc;

import java.util.Properties;

/**
 * provides access to properties which are relevant for creation of the 
 * <code>ServiceModule</code> instances
 */
public class StartupContext {

	private Properties props;
	
	/**
	 * The properties object is kept as passed, and may be null.
	 */
	public StartupContext(Properties _props) {
		props = _props;
	}
	
	/**
	 * identifies the properties which are relevant for service module
	 * @return properties
	 */
	public Properties getProperties() {
		return props;
	}
}
