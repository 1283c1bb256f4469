package com.sap.security.core.server.jaas.spnego.cfg;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.tc.logging.Location;

import java.util.Map;

/**
 * Storage for SPNego configurations. An object of this class is a wrapper for
 * actual SPNego configurations and provides functionality for retrieving and
 * saving of a SPNego configuration.
 */
public class SPNEGOStorage implements ConfigurationChangedListener {

	private static final Location LOCATION = Location.getLocation(SPNEGOStorage.class);

	/**
	 * Unique instance of SPNEGOStorage class which is always retrieved from the
	 * system. This is a so called Singleton pattern.
	 */
	private static SPNEGOStorage storage = new SPNEGOStorage();

	/**
	 * Contains the actual SPNego configuration.
	 */
	private Map<String, String> configuration;

	/**
	 * Reference to the ConfigurationHandlerFactory that provides access to the
	 * configuration.
	 */
	private ConfigurationHandlerFactory cfgFactory = null;


	/**
	 * The constructor stores a reference to the ConfigurationHandlerFactory
	 * that provides access to the persistence of the application configurations
	 * and initiates the registration of this object as a listener for
	 * configuration changed events for the SPNego configuration.
	 */
	private SPNEGOStorage() {
		cfgFactory = SecurityServerFrame.getServiceContext().getCoreContext()
				.getConfigurationHandlerFactory();
		// Registration failures are only traced, so the instance still works but might not see
		// external changes and can keep serving a stale cached map.
		registerConfigurationChangedListener();
	}

	/**
	 * Returns the unique instance of this class which is the only storage that
	 * can be used for all SPNego configurations available.
	 */
	static SPNEGOStorage getInstance() {
		return storage;
	}

	/**
	 * Checks whether the root SPNego configuration exists.
	 * 
	 * @return <code>true</code> if the root SPNego configuration exists;
	 *         <code>false</code> otherwise.
	 * @throws ConfigurationException
	 */
	public boolean existRootConfiguration() throws ConfigurationException {
		ConfigurationHandler configHandler = cfgFactory.getConfigurationHandler();
		return SPNEGOUtil.existRootConfiguration(configHandler);
	}

	/**
	 * Saves the passed configuration in the configuration persistence.
	 * 
	 * @param config
	 *            is the configuration to be saved in configuration persistence.
	 * @throws ConfigurationException
	 *             if the configuration cannot be saved successfully.
	 */
	synchronized void saveConfiguration(Map<String, String> config)
			throws ConfigurationException {
		ConfigurationHandler configHandler = cfgFactory.getConfigurationHandler();
		boolean success = false;
		try {
			// Opened with 1 here and 0 when reading; the save path goes through this argument.
			Configuration rootCfg = SPNEGOUtil.getRootConfiguration(configHandler, 1);
			Configuration defaultCfg = SPNEGOUtil.getDefaultSubconfiguration(rootCfg);
			SPNEGOUtil.savePropertySheet(defaultCfg, config);
			success = true;
		} finally {
			// Passes whether all steps succeeded, so the handler is closed on both paths and the
			// write is kept only when success is true.
			SPNEGOUtil.close(configHandler, success);
		}
		// The cache is replaced only after the save succeeded; if saving throws, the previously
		// cached map stays in place.
		configuration = config;

	}

	/**
	 * Retrieves the SPNego configuration from the storage.
	 * 
	 * @return the SPNego configuration.
	 * @throws ConfigurationException
	 *             if the configuration cannot be retrieved.
	 */
	synchronized Map<String, String> getConfiguration() throws ConfigurationException {
		// A null map means nothing is cached yet or a change event cleared it; synchronization
		// keeps a reload from racing with a save or a change event.
		if (configuration == null) {
			readConfiguration();
		}
		return configuration;
	}

	/**
	 * Reads the configuration from the persistence.
	 * 
	 * @throws ConfigurationException
	 */
	private void readConfiguration() throws ConfigurationException {
		ConfigurationHandler configHandler = cfgFactory.getConfigurationHandler();
		try {
			Configuration rootCfg = SPNEGOUtil.getRootConfiguration(configHandler, 0);
			Configuration defaultCfg = SPNEGOUtil.getDefaultSubconfiguration(rootCfg);
			configuration = SPNEGOUtil.readPropertySheet(defaultCfg);
			LOCATION.debugT("readConfiguration()",
					"SPNego configuration successfully read: {0}", new Object[] { configuration });
		} finally {
			// Always closed with false, since reading makes no change that needs to be kept.
			SPNEGOUtil.close(configHandler, false);
		}
	}

	/**
	 * Registers the current <code>SPNEGOStorage</code> instance as
	 * <code>ConfigurationChangedListener</code> for changes in SPNego
	 * configuration.
	 */
	public void registerConfigurationChangedListener() {
		try {
			ConfigurationHandler configHandler = cfgFactory.getConfigurationHandler();
			// The path must match the one used in unregisterConfigurationChangedListener, or
			// removal will not find this listener.
			configHandler.addConfigurationChangedListener(this,
					"spnego/default/config");
			LOCATION.debugT("Registered ConfigurationChangedListener for SPNego configuration.");
		} catch (ConfigurationException e) {
			LOCATION.traceThrowableT(500,
					"Could not register ConfigurationChangedListener for SPNego configuration.", e);
		}
	}

	/**
	 * Unregisters the current <code>SPNEGOStorage</code> instance as
	 * <code>ConfigurationChangedListener</code> for changes in SPNego
	 * configuration.
	 */
	public void unregisterConfigurationChangedListener() {
		try {
			ConfigurationHandler configHandler = cfgFactory.getConfigurationHandler();
			configHandler.removeConfigurationChangedListener(this,
					"spnego/default/config");
			LOCATION.debugT("Unegistered ConfigurationChangedListener for SPNego configuration.");
		} catch (ConfigurationException e) {
			LOCATION.traceThrowableT(500,
					"Could not unregister ConfigurationChangedListener for SPNego configuration.", e);
		}
	}

	/**
	 * Obtains the <code>ChangeEvent</code> and clears the cached
	 * configuration so that it is read again on the next access.
	 * 
	 * @param e
	 *            a <code>ChangeEvent</code> returned from the
	 *            <code>ConfigurationHandler</code>.
	 */
	@Override
	public synchronized void configurationChanged(ChangeEvent e) {
		if (LOCATION.beDebug()) {
			LOCATION.debugT("Configuration changed event received for SPNego configuration: {0}",
					new Object[] { e.getPath() });
		}

		// Dropping the cache rather than re-reading keeps this callback cheap; the next
		// getConfiguration() call reloads from persistence.
		configuration = null;
	}

}
