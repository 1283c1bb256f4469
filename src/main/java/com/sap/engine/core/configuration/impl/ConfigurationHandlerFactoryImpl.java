/*
 * Builds one ConfigurationController from the given properties and shares it with every handler,
 * controller and management interface this factory hands out. Each handler or controller request
 * creates a new wrapper object around that same controller. Search, storage, upgrade-mode and
 * timestamp queries delegate directly to the controller. Encryption, system profile and external
 * resolvers go through the Environment singleton instead. shutDown passes the properties on to the
 * controller's own shutdown.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.admin.ConfigManagementInterfaceImpl;
import com.sap.engine.core.configuration.impl.admin.ControllerImpl;
import com.sap.engine.core.configuration.impl.cache.ConfigurationController;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.frame.core.configuration.Logging;
import com.sap.engine.frame.core.configuration.StorageInformation;
import com.sap.engine.frame.core.configuration.UpgradeModeAccess;
import com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerFactoryExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.sql.Connection;
import java.util.Properties;

public class ConfigurationHandlerFactoryImpl implements
		ConfigurationHandlerFactoryExtension {
	private ConfigurationController _configurationController;
	private Properties _props;
	private ConfigManagementInterface _mngInterface;
	
    private static final Location LOCATION =
        Location.getLocation(
            ConfigurationHandlerFactoryImpl.class.getName(),
            "kernel.sda",
            "BC-JAS-COR");

	public ConfigurationHandlerFactoryImpl(Properties properties)
			throws ConfigurationException {
		try {
			// If creating the controller or management interface throws, the exception is traced
			// when debug is enabled and then rethrown, so no factory is returned.
			_configurationController = new ConfigurationController(properties);
			_props = properties;
			// The management interface is created once here and the same instance is returned by
			// every getConfigManagementInterface call.
			_mngInterface = new ConfigManagementInterfaceImpl(_configurationController);
        } catch (ConfigurationException ce) {
            if (LOCATION.beDebug()) {
                SimpleLogger.traceThrowable(100,
                        LOCATION,
                        "Error initializing handler factory",
                        ce);
            }
            throw ce;
        }
	}

	public void shutDown(Properties properties) {
		// Commit statistics are printed only when the call-trace location has debug enabled, and
		// always before the controller is shut down.
		if(Logging.CALL_TRACE_LOCATION.beDebug()) {
			Environment.getInstance().printCommitStatistics(_configurationController.getCommitInfos());
		}
		_configurationController.shutDown(properties);
	}

	/**
	 * Creates a new non-distributed configuration handler.
	 * 
	 * @return a new ConfigurationHandler object.
	 */
	public ConfigurationHandler getConfigurationHandler()
			throws ConfigurationException {
		// A non-distributed handler is the extension handler, so this and
		// getConfigurationHandlerExtension both return a new ConfigurationHandlerImpl on each
		// call.
		return getConfigurationHandlerExtension();
	}

	/**
	 * Creates a new distributed configuration ConfigurationHandler.
	 * 
	 * @param conn
	 *            The Connection that wil be used for the persistence
	 *            information.
	 * @return A new ConfigurationHandlerDistributedImpl object.
	 * @throws ConfigurationException
	 */
	public ConfigurationHandler getConfigurationHandler(Connection conn)
			throws ConfigurationException {		
		// The distributed handler receives the caller's connection along with the shared
		// controller and properties; the factory keeps no reference to it.
		return new ConfigurationHandlerDistributedImpl(_configurationController, _props, conn);
	}

	/**
	 * Creates a new non-distributed configuration handler with administration
	 * affinities.
	 * 
	 * @return a new ConfigurationHandlerExtension object.
	 */
	public ConfigurationHandlerExtension getConfigurationHandlerExtension()
			throws ConfigurationException {
    return new ConfigurationHandlerImpl(_configurationController, _props);
	}

  public Controller getConfigurationController() throws ConfigurationException{
    // Each call wraps the same shared controller in a new ControllerImpl.
    return new ControllerImpl(_configurationController);
  } 
    
	public Properties getCurrentProperties() {
		// Returns the same Properties object passed to the constructor, so changes made by a
		// caller are seen by handlers created afterwards.
		return _props;
	}

    public StorageInformation getStorageInformation() {
        return _configurationController.getStorageInformation();
    }

    public ConfigManagementInterface getConfigManagementInterface() {
        return _mngInterface;
    }

  /* (non-Javadoc)
 * @see com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory#reencryptSecureContent()
 */
public void reencryptSecureContent() throws ConfigurationException {
	Environment.getInstance().getCryptoUtility().reencryptSecureContent();
	  
  } 
	
    public UpgradeModeAccess getUpgradeModeAccess() {
        return _configurationController.getUpgradeModeAccessInterface();
    }

    public Properties getSystemProfile() {
        // Entries are copied into a fresh Properties object, so changes a caller makes to the
        // result do not alter the profile held by Environment.
        Properties systemProfile = new Properties();
        systemProfile.putAll(Environment.getInstance().getSystemProfile());
        return systemProfile;
    }
    
    /**
	 *  @return A new ConfigurationValueUtilityImpl object.
	 */
	public ConfigurationValueUtility getConfigurationValueUtility(){
		return new ConfigurationValueUtilityImpl();
	}
    
    public String[] searchConfigEntries(String subTree, String name)
        throws ConfigurationException {
        // The subtree string is converted into a ConfigurationPath before searching; the entry
        // name is passed on unchanged.
        return _configurationController.searchConfigEntries(ConfigurationPath.getConfigurationPath(subTree),
                                                            name);
    }

    public String[] searchFileEntries(String subTree, String name)
        throws ConfigurationException {
        return _configurationController.searchFiles(ConfigurationPath.getConfigurationPath(subTree),
                                                     name);
    }

    public long getHierarchyModificationTS(String subTree)
        throws ConfigurationException {
        return _configurationController.getHierarchyModificationTS(ConfigurationPath.getConfigurationPath(subTree));
    }

    public void registerExternalResolver(String name, ExternalResolver resolver) 
        throws ConfigurationException {
       
        // The resolver is registered with the Environment singleton rather than kept in this
        // factory, and existsExternalResolver checks that same registry.
        Environment.getInstance().registerExternalResolver(name, resolver);
    }
    
    public boolean existsExternalResolver(String name) {
        return Environment.getInstance().existsExternalResolver(name);
    }
}
