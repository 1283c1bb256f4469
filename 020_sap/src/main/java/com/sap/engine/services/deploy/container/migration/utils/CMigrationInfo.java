package com.sap.engine.services.deploy.container.migration.utils;

import com.sap.engine.frame.core.configuration.Configuration;

import java.util.Properties;

/**
 * Container Migration Information. Container migration information for a
 * particular application is hold in this class.
 * 
 */

public class CMigrationInfo {
	/**
	 * Application configuration
	 */
	private Configuration appConfig = null;
	/**
	 * Application loader
	 */
	private ClassLoader appLoader = null;
	/**
	 * Application name
	 */
	private String appName = null;
	/**
	 * Container remote support. List of classes, which realizes
	 * the StubGenerator interface
	 */
	private String[] remoteSupportGenerators = new String[]{};
	/**
	 * The list of additional properties used during the migration and passed
	 * by the deployment framework
	 */
	private Properties properties = new Properties();
	
	/**
	 * Gets the application configuration
	 * 
	 * @return application configuration
	 */
	public Configuration getAppConfig() {
		// May be null when the framework never set it.
		return appConfig;
	}
	/**
	 * Sets the application configuration
	 * 
	 * @param appConfig
	 */
	public void setAppConfig(Configuration appConfig) {
		this.appConfig = appConfig;
	}
	/**
	 * appLoader getter
	 * 
	 * @return application loader
	 */
	public ClassLoader getAppLoader() {
		return appLoader;
	}
	/**
	 * appLoader setter
	 * 
	 * @param appLoader
	 */
	public void setAppLoader(ClassLoader appLoader) {
		this.appLoader = appLoader;
	}
	/**
	 * list of class names of classes that implement GenericStubGenerator interface
	 * 
	 * @return array with class names, empty by default
	 */
	public String[] getRemoteSupportGenerators() {
		// Returns the stored array itself, so changes by the caller are seen by every later reader
		// of this info object.
		return remoteSupportGenerators;
	}
	/**
	 * list of class names of classes that implement GenericStubGenerator interface
	 * 
	 * @param remoteSupportGenerators
	 */
	public void setRemoteSupportGenerators(String[] remoteSupportGenerators) {
		// A null argument replaces the empty default, so later readers must then handle null.
		this.remoteSupportGenerators = remoteSupportGenerators;
	}
	/**
	 * Application name getter
	 * 
	 * @return application name
	 */
	public String getAppName() {
		return appName;
	}
	/**
	 * Application name setter
	 * 
	 * @param appName
	 */
	public void setAppName(String appName) {
		this.appName = appName;
	}
	/**
	 * A list of additional properties used during the migration and passed
	 * by the deployment framework
	 * 
	 * @return list of properties with migration info
	 */
	public Properties getProperties() {
		// Returns the live Properties object rather than a copy.
		return properties;
	}
	
	/**
	 * A list of additional properties used during the migration and passed
	 * by the deployment framework
	 * 
	 * @param properties list of properties with migration info
	 */
	public void setProperties(Properties properties) {
		// Passing null removes the empty default set by the field initializer.
		this.properties = properties;
	}
}
