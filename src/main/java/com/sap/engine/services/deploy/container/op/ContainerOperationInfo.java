package com.sap.engine.services.deploy.container.op;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.deploy.container.op.util.FailOver;
import com.sap.engine.services.deploy.container.op.util.ModuleProvider;

import java.util.Properties;

/**
 * Data passed to a container for an operation on an application; only the loader can change after
 * construction.
 */
public abstract class ContainerOperationInfo {

	private final String applicationName;
	private final Configuration config;
	private ClassLoader loader = null;
	private final String[] remoteSupportGenerators;
	private final ModuleProvider moduleProvider;
	private final FailOver failOver;
	private final Properties properties;

	public ContainerOperationInfo(final String _applicationName,
			final Configuration _config, final ClassLoader _loader,
			final String[] _remoteSupportGenerators,
			final ModuleProvider _moduleProvider, final FailOver _failOver,
			final Properties _properties) {
		applicationName = _applicationName;
		config = _config;
		loader = _loader;
		remoteSupportGenerators = _remoteSupportGenerators;
		moduleProvider = _moduleProvider;
		failOver = _failOver;
		properties = _properties;
	}

	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * @return the configuration representing the application
	 */
	public Configuration getConfiguration() {
		return config;
	}

	/**
	 * @return a {@link ClassLoader} which can be used for loading the
	 *         classes of the application.
	 */
	public ClassLoader getLoader() {
		return loader;
	}

	/**
	 * Sets the temporary loader of the application. It can be set only once.
	 * 
	 * @param _loader
	 *            - the loader.
	 * @throws IllegalStateException
	 *             - if the loader has already been set.
	 */
	public void setLoader(final ClassLoader _loader)
			throws IllegalStateException {
		if (loader != null) {
			throw new IllegalStateException(
					"ASJ.dpl_ds.007000 The temp loader for application "
							+ getApplicationName() + " has already been set.");
		}
		loader = _loader;
	}

	/**
	 * @return list of all services that provide a generator for an additional
	 *         deployment item.
	 */
	public String[] getRemoteSupportGenerators() {
		return remoteSupportGenerators;
	}

	public FailOver getFailOver() {
		return failOver;
	}

	public ModuleProvider getModuleProvider() {
		return moduleProvider;
	}

	public Properties getProperties() {
		return properties;
	}
}
