/*
 * Reads, writes and removes Web Dynpro configurations kept below a root configuration named
 * "webdynpro", using the engine's configuration handler API. Each public method gets a fresh
 * handler from the injected factory, walks the name array down from the root, and closes all
 * configurations in a finally block whenever a handler was obtained. The write paths commit on
 * success and roll back on a configuration failure. Reads choose between property sheet and plain
 * config entries by configuration type, and they register a proxy that reloads a changed
 * configuration and passes it on with the root prefix stripped.
 */
package com.sap.engine.services.webdynpro;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.webdynpro.spi.IConfigurationChangeListener;
import com.sap.tc.webdynpro.spi.IConfigurationFactory;
import com.sap.tc.webdynpro.spi.WebDynproRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * The WebDynproConfigurationFactory factory
 *
 */
public class WebDynproConfigurationFactory implements IConfigurationFactory {
    private static final Location logger = Location.getLocation(WebDynproConfigurationFactory.class.getName());
 
    private static final String WEBDYNPRO_CONFIGURATION_ROOT_NAME = "webdynpro";
    /**
     * Length of the root name plus one for the separator after it, which is 10.
     * substring(rootLength) therefore turns "webdynpro/app/comp" into "app/comp".
     */
    private static final int rootLength;
    static {
        Location.getLocation("ID.com.sap.engine.services.webdynpro").infoT("$Id: //tc/WebDynproRuntime/702_SP_COR/src/_webdynpro_j2ee_container/java/com/sap/engine/services/webdynpro/WebDynproConfigurationFactory.java#1 $");
        rootLength = WEBDYNPRO_CONFIGURATION_ROOT_NAME.length() + 1;
    }

    /**
     * Supplies a new handler for every operation and for each change event handled by the proxy,
     * so no handler is kept between calls.
     */
    private ConfigurationHandlerFactory cfgHandlerFactory = null;

    /**
     * 
     * @param configurationHandlerFactory
     */
    public WebDynproConfigurationFactory(ConfigurationHandlerFactory configurationHandlerFactory) {
        cfgHandlerFactory = configurationHandlerFactory;
    }

    /**
     * Opens the root read-only and descends one sub-configuration per name, so {"app","comp"}
     * reads webdynpro/app/comp and an empty array reads the root's own properties. A missing level
     * ends up in the "Configuration not found" branch.
     */
    public Properties getConfigurationProperties(String[] configNames, IConfigurationChangeListener listener) throws WebDynproRuntimeException {
        Configuration configuration = null;
        Properties properties = null;
        ConfigurationHandler configHandler = null;

        try {
            try {
                if (logger.beDebug()) {
                    logger.debugT("Getting configuration for: " + getConfigurationString(configNames));
                }

                configHandler = cfgHandlerFactory.getConfigurationHandler();
                configuration = configHandler.openConfiguration(WEBDYNPRO_CONFIGURATION_ROOT_NAME, 0 /* read access */);

                for (int i = 0; i < configNames.length; i++) {
                    // Each step replaces the reference, so after the loop only the innermost
                    // configuration is held, and its path is what the listener is registered for.
                    configuration = configuration.getSubConfiguration(configNames[i]);
                }

                properties = loadConfigurations(configuration);

                /* Register listener. */
                configHandler.addConfigurationChangedListener(new ConfigurationChangeListenerProxy(listener), configuration.getPath());
            } catch (NameNotFoundException nnfExp) {
                throw new WebDynproRuntimeException("Configuration not found: " + getConfigurationString(configNames), nnfExp);
            } catch (ConfigurationException cfgExp) {
                throw new WebDynproRuntimeException("Exception in configuration: " + getConfigurationString(configNames), cfgExp);
            }
        } finally {
            try {
                if (configHandler != null) {
                    configHandler.closeAllConfigurations();
                }
            } catch (Exception exp) {
                // A failure while closing is thrown from finally, and by Java rules it replaces
                // any exception already leaving the try block.
                throw new WebDynproRuntimeException("close of configuration: " + getConfigurationString(configNames), exp);
            }
        }

        return properties;
    }

    /**
     * Reads the entries of a normal configuration or of a property sheet
     * as properties.
     * 
     * @param configuration
     * @return
     * @throws ConfigurationException
     * @throws InconsistentReadException
     */
    private Properties loadConfigurations(Configuration configuration) throws ConfigurationException, InconsistentReadException {
        Properties properties = null;

        // Type 1 marks a property sheet, whose own property view is returned. Any other type has
        // all of its plain entries copied into a new Properties object.
        if(configuration.getMetaData().getConfigurationType() == 1 /* property sheet */) {
        	PropertySheet sheet = configuration.getPropertySheetInterface();
        	properties = sheet.getProperties();
        }
        else{
        	properties = new Properties();
        	properties.putAll(configuration.getAllConfigEntries());
        }
        return properties;
    }

    /**
     * Parses the stream as Java properties. It then creates the root and any missing levels,
     * writes the entries into the innermost level, and commits before closing the root. The input
     * stream is not closed here, so the caller keeps ownership of it.
     */
    public void createConfiguration(String[] configNames, InputStream inputStream) throws WebDynproRuntimeException {
        Configuration configuration = null;
        Configuration rootConfiguration = null;
        ConfigurationHandler configHandler = null;
        
        try {
            try {
                if (logger.beDebug()) {
                    logger.debugT("createConfiguration: " + getConfigurationString(configNames));
                }

                Properties properties = new Properties();
                // A read failure here lands in the IOException branch, where the rollback is
                // guarded because no handler exists yet.
                properties.load(inputStream);
                
                // do not create configuration for WD repository-related properties
                if(properties.containsKey("com.sap.tc.webdynpro.rr.language.id"))
                {
                	// Returning here happens before a handler is obtained, so the finally block
                	// has nothing to close.
                	return;
                }

                configHandler = cfgHandlerFactory.getConfigurationHandler();
                rootConfiguration = openRootConfiguration(configHandler, true, 1 /* write access */);
                configuration = openConfiguration(rootConfiguration, configHandler, configNames, true);
                writeEntries(configuration, properties); 

                // The commit must come before closing, otherwise the writes made through this
                // handler are not kept.
                configHandler.commit();
                rootConfiguration.close();
            } catch (ConfigurationException cfgExp) {
                try {
                    // A failure during rollback is ignored so that the original configuration
                    // error is the one reported.
                    configHandler.rollback();
                } catch (ConfigurationException exp) {
                }

                throw new WebDynproRuntimeException("can not create configuration entries: " + getConfigurationString(configNames), cfgExp);
            } catch (IOException ioExp) {
                try {
                    if (configHandler != null) {
                        configHandler.rollback();
                    }
                } catch (ConfigurationException exp) {
                }

                throw new WebDynproRuntimeException("can not create configuration entries: " + getConfigurationString(configNames), ioExp);
            }
        } finally {
            try {
                if (configHandler != null) {
                    configHandler.closeAllConfigurations();
                }
            } catch (ConfigurationException cfgExp) {
                throw new WebDynproRuntimeException("can not create configuration entries: ", cfgExp);
            }
        }
    }

    /**
     * Write entries in a normal configuration or in a property sheet
     * according to the configuration type 
     * @param configuration
     * @param properties
     * @throws ConfigurationException
     * @throws NoWriteAccessException
     * @throws NameAlreadyExistsException
     * @throws InvalidValueException
     */
    private void writeEntries(Configuration configuration, Properties properties) 
    throws ConfigurationException, NoWriteAccessException, NameAlreadyExistsException, 
    			InvalidValueException{
    	// A property sheet with no entries gets all properties created at once. Otherwise the
    	// values are merged: for example, a sheet {a=1,b=2} written with {a=5,c=3} ends with a's
    	// default set to 5, c created as 3, and b left at 2. A plain configuration is emptied
    	// first, so it holds exactly the new properties afterwards.
    	if(configuration.getMetaData().getConfigurationType() == 1 /* property sheet */) {
        	PropertySheet sheet = configuration.getPropertySheetInterface();
        	Map existingProperties = sheet.getPropertyMap();
        	
        	if(existingProperties.isEmpty()) {
        		sheet.createPropertyEntries(properties);
        	}
        	else {
        		Iterator it = properties.entrySet().iterator();
        		while(it.hasNext()) {
        			Map.Entry element = (Map.Entry)it.next();
        			if(existingProperties.containsKey(element.getKey().toString()))
        				sheet.getPropertyEntry(element.getKey().toString()).setDefault(element.getValue());
        			else
        				sheet.createPropertyEntry(element.getKey().toString(), element.getValue(), null);
        		}
        	}
        }
        else {
        	configuration.deleteAllConfigEntries();
        	configuration.addConfigEntries(properties);
        }
    }

    /**
     * open a subconfiguration, creating it if it does not exist and force is set
     * @param rootConfiguration
     * @param configHandler
     * @param configNames
     * @param force <code>force</code> if true, create the configuration if not existing,
     *              if false, return null
     * @return
     * @throws ConfigurationException
     */
    private Configuration openConfiguration(Configuration rootConfiguration, ConfigurationHandler configHandler, String[] configNames, boolean force)
        throws ConfigurationException {
        // Existing levels are reused as they are, so an innermost level that already exists as a
        // plain configuration stays plain. With force, the missing levels are created; without it,
        // the first missing level returns null. An empty name array returns the root itself.
        Configuration configuration = rootConfiguration;

        for (int i = 0; i < configNames.length; i++) {
            if (configuration.existsSubConfiguration(configNames[i])) {
                configuration = configuration.getSubConfiguration(configNames[i]);
            } else if (force) {
                // True only for the last name. For {"app","comp"} with neither level present,
                // "app" is created plain and "comp" as a property sheet.
                if (i + 1 >= configNames.length) {
                    // the innermost configuration is created as a property sheet
                    configuration = configuration.createSubConfiguration(configNames[i], 1);
                } else {
                    configuration = configuration.createSubConfiguration(configNames[i]);
                }
            } else {
                return null;
            }
        }

        return configuration;
    }

    /**
     * returns the configuration name as a string, including the root 
     * name of the configuration
     * @param configNames
     * @return 
     */
    private String getConfigurationString(String[] configNames) {
        // For example {"app","comp"} gives "webdynpro/app/comp". The result is used only in debug
        // and exception messages.
        StringBuffer buffer = new StringBuffer(WEBDYNPRO_CONFIGURATION_ROOT_NAME);

        for (int i = 0; i < configNames.length; i++) {
            buffer.append('/').append(configNames[i]);
        }

        return buffer.toString();
    }

    /**
     * Opens the root without creating it. A missing root or a missing path means nothing is
     * deleted, but the commit still runs. Only the sub-configurations below the resolved
     * configuration are deleted; the resolved configuration itself is left in place.
     */
    public void removeConfigurations(String[] deployableObjectName) throws WebDynproRuntimeException {
        Configuration configuration = null;
        ConfigurationHandler configHandler = null;
        
        try {
            try {
                configHandler = cfgHandlerFactory.getConfigurationHandler();
                Configuration rootConfiguration = openRootConfiguration(configHandler, false, 1 /* write access */);

                if (rootConfiguration != null) {
                    configuration = openConfiguration(rootConfiguration, configHandler, deployableObjectName, false);

                    if (configuration != null) {
                        configuration.deleteAllSubConfigurations();
                    }
                }

                configHandler.commit();
                if (rootConfiguration != null) {
                    rootConfiguration.close();
                }
            } catch (ConfigurationException cfgExp) {
                try {
                    configHandler.rollback();
                } catch (ConfigurationException exp) {
                }

                throw new WebDynproRuntimeException("remove deployableobject: " + getConfigurationString(deployableObjectName), cfgExp);
            }
        } finally {
            try {
                if (configHandler != null) {
                    configHandler.closeAllConfigurations();
                }
            } catch (ConfigurationException cfgExp) {
                throw new WebDynproRuntimeException("remove deployableobject: " + getConfigurationString(deployableObjectName), cfgExp);
            }
        }
    }

    /**
     * 
     * @param configHandler
     * @param force <code>force</code> if true, creates the configuration if not existing
     *              if false, and the configuration is not existing, null is returned
     * @param access
     * @return
     */
    private Configuration openRootConfiguration(ConfigurationHandler configHandler, boolean force, int access)
        throws ConfigurationException {
        // Opening throws NameNotFoundException when the root is absent. With force, a new root is
        // created in that case, and the access argument is then not used; without force, null is
        // returned and callers must check for it.
        Configuration configuration = null;

        try {
            configuration = configHandler.openConfiguration(WEBDYNPRO_CONFIGURATION_ROOT_NAME, access);
        } catch (NameNotFoundException nnfExp) {
            if (force) {
                configuration = configHandler.createRootConfiguration(WEBDYNPRO_CONFIGURATION_ROOT_NAME);
            }
        }

        return configuration;
    }

    /**
     * Forwards configuration changes below the webdynpro root to a
     * Web Dynpro configuration change listener.
     */
    private class ConfigurationChangeListenerProxy implements ConfigurationChangedListener {
        /**
         * The Web Dynpro listener that receives every forwarded change for the path this proxy was
         * registered on.
         */
        private final IConfigurationChangeListener listener;

        public ConfigurationChangeListenerProxy(IConfigurationChangeListener listener) {
            this.listener = listener;
        }

        /**
         * Actions 0 and 1 reload the changed configuration under a new read handler and pass the
         * properties on. Action 2 reports a removal, and any other action is ignored. Paths that
         * do not start with the root name are dropped without notice, while paths that do are
         * passed on relative to the root, so "webdynpro/app/comp" arrives as "app/comp".
         */
        public void configurationChanged(ChangeEvent changeEvent) {
            Properties properties = null;
            ConfigurationHandler configHandler = null;

            String path = changeEvent.getPath();
            int action = changeEvent.getAction();

            try {
                switch (action) {
                    case 0 :
                    case 1 :
                        // entries changed: reload and pass on
                        configHandler = cfgHandlerFactory.getConfigurationHandler();
                        // This handler is closed once the event has been handled.
                        Configuration configuration = configHandler.openConfiguration(path, 0 /* read access */);
                        // The load runs before the prefix check, so a path outside the root is
                        // still read even though it is never passed on.
                        properties = loadConfigurations(configuration);

                        if (path.startsWith(WEBDYNPRO_CONFIGURATION_ROOT_NAME)) {
                            path = path.substring(rootLength);    
                            listener.propertiesChanged(properties, path);
                        }

                        break;
                    case 2 :
                        // configuration removed
                        if (path.startsWith(WEBDYNPRO_CONFIGURATION_ROOT_NAME)) {
                            path = path.substring(rootLength);    
                            listener.propertiesRemoved(path);
                        }
                        break;
                }
            } catch (ConfigurationException cfgException) {
                // Configuration errors are only logged, at fatal level; the listener is not told
                // that the change could not be handled.
                if (Category.SYS_USER_INTERFACE.beFatal()) {
                    Category.SYS_USER_INTERFACE.logThrowableT(Severity.FATAL, logger, "configurationChanged", cfgException);
                }
            } finally {
                try {
                    if (configHandler != null) {
                        // Close failures are ignored here, since there is no caller that could
                        // handle them.
                        configHandler.closeAllConfigurations();
                    }
                } catch (ConfigurationException exp) {
                }
            }
        }
    } 
}
