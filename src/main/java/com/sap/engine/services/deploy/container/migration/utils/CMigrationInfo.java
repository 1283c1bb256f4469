package com.sap.engine.services.deploy.container.migration.utils;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.deploy.container.AppConfigurationHandler;

import java.util.Properties;

/**
 * Holds what a single application's migration needs; every field but the loader is fixed at
 * construction.
 */
public class CMigrationInfo {

	private final Configuration appConfig;
	private final AppConfigurationHandler appConfigHandler;
	/**
	 * The only mutable field, so the loader can be supplied after construction through
	 * setAppLoader.
	 */
	private ClassLoader appLoader = null;

	private final String appName;
	private final boolean isStandAloneArchive;
	private final String[] remoteSupportGenerators;
	private final Properties properties;

	public CMigrationInfo(final Configuration appConfig,
			final AppConfigurationHandler appConfigHandler,
			final ClassLoader appLoader, final String appName,
			final boolean isStandAloneArchive,
			final String[] remoteSupportGenerators, final Properties properties) {
		this.appConfig = appConfig;
		this.appConfigHandler = appConfigHandler;
		this.appLoader = appLoader;

		this.appName = appName;
		this.isStandAloneArchive = isStandAloneArchive;
		this.remoteSupportGenerators = remoteSupportGenerators;
		this.properties = properties;
	}

	/**
	 * @return the configuration representing the application
	 */
	public Configuration getAppConfig() {
		return appConfig;
	}

	public AppConfigurationHandler getAppConfigHandler() {
		return appConfigHandler;
	}

	/**
	 * @return a {@link ClassLoader} which can be used for loading the
	 *         classes of the application.
	 */
	public ClassLoader getAppLoader() {
		return appLoader;
	}

	/**
	 * 	Sets the application loader.
	 */
	public void setAppLoader(ClassLoader appLoader) {
		this.appLoader = appLoader;
	}

	/**
	 * @return list of all services that provide a generator for an additional
	 *         deployment item.
	 */
	public String[] getRemoteSupportGenerators() {
		return remoteSupportGenerators;
	}

	public String getAppName() {
		return appName;
	}

	public boolean isStandAloneArchive() {
		return isStandAloneArchive;
	}

	/**
	 * @return a set of parameters for the migration.
	 */
	public Properties getProperties() {
		return properties;
	}
}
