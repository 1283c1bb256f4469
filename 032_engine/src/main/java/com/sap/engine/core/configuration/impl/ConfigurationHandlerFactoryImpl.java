/*
 * Sets up the configuration subsystem's entry points around one ConfigurationCache built from the
 * properties given to the constructor. Each handler or controller it hands out is a new object
 * wrapping that same cache, so they all share cached state. The management interface is built once
 * in the constructor and the same instance is returned on every call. shutDown passes its
 * properties on to the cache, and setProperty does nothing.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.admin.ConfigManagementInterfaceImpl;
import com.sap.engine.core.configuration.impl.admin.ControllerImpl;
import com.sap.engine.core.configuration.impl.cache.ConfigurationCache;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerFactoryExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;

import java.util.Properties;

public class ConfigurationHandlerFactoryImpl implements ConfigurationHandlerFactoryExtension {

	private ConfigurationCache _configurationCache;
	private Properties _props;
	private ConfigManagementInterface _mngInterface;

	/**
	 * The cache is created first because the management interface on the following lines needs it.
	 */
	public ConfigurationHandlerFactoryImpl(Properties properties) throws ConfigurationException {
		_configurationCache = new ConfigurationCache(properties);
		_props = properties;

		_mngInterface = new ConfigManagementInterfaceImpl(_configurationCache);
	}

	public void setProperty(String key, String value) throws Exception {
		// Not supported
	}

	public void shutDown(Properties properties) {
		_configurationCache.shutDown(properties);
	}
  
	/**
	 * Delegates to the extension method, so both getters return a fresh ConfigurationHandlerImpl
	 * that shares the cache and the properties held by the factory.
	 */
	public ConfigurationHandler getConfigurationHandler() throws ConfigurationException {
		return getConfigurationHandlerExtension();
	}

	public ConfigurationHandlerExtension getConfigurationHandlerExtension() throws ConfigurationException {
		return new ConfigurationHandlerImpl(_configurationCache, _props);
	}

  
	/*********************  M A N A G E M E N T ************************/
	public Controller getConfigurationController() throws ConfigurationException {
		return new ControllerImpl(_configurationCache);
	}

	/**
	 * Returns the very Properties object passed to the constructor, so changes a caller makes to
	 * it are seen by handlers created later.
	 */
	public Properties getCurrentProperties() {
		return _props;
	}

	public StorageInformation getStorageInformation() {
		return _configurationCache.getStorageInformation();
	}


	/**
	 * Returns instance of {@link com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface}.
	 * <br><br>
	 * @return instance of {@link com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface}
	 */
	public ConfigManagementInterface getConfigManagementInterface() {
		return _mngInterface;
	}
        
        /**
         * Goes through the Environment singleton's crypto utility and does not use this factory's
         * cache.
         */
        public void reencryptSecureContent() throws ConfigurationException {
          Environment.getInstance().getCryptoUtility().reencryptSecureContent();
        }

}
