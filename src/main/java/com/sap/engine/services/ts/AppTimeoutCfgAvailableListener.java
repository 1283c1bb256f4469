package com.sap.engine.services.ts;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.deploy.DeployEvent;
import com.sap.engine.services.deploy.DeployListener;
import com.sap.engine.services.deploy.container.ProgressEvent;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Keeps TransactionServiceFrame.appsTxTimeoutMap in step with each application's SAP_JTATimeout.
 * The map holds an Integer timeout, APP_TX_TIMEOUT_NOT_SPECIFIED, an "Invalid transaction timeout
 * defined:" string, or a negated old Integer after a read error. A change listener is kept only on
 * properties files that define the timeout.
 */
public class AppTimeoutCfgAvailableListener implements DeployListener, ConfigurationChangedListener {
    private static final Location LOCATION = Location.getLocation(AppTimeoutCfgAvailableListener.class);
    private static final String GLOBAL_APPS_PATH    = "cluster_config/system/instances/current_instance/cfg/apps";
    private static final String APP_PROPS_PATH      = "appcfg/application.global.properties";

    /** The name of the property in the global configuration of the application where the application specific transaction timeout has been set. */
    public static final String APP_TX_TIMEOUT = "SAP_JTATimeout";

    /** Is put in the appsTxTimeoutMap for application when the SAP_JTATimeout is not present. */
    public static final String APP_TX_TIMEOUT_NOT_SPECIFIED = "APP_TX_TIMEOUT_NOT_SPECIFIED";

    /**
     * The names of the application.global.properties of the application under
     * listeners.
     */
    private Set<String> appsWithCfgListener = Collections.synchronizedSet(new HashSet<String>());

    public void callbackLost(String serverName) {
    }

    public void processApplicationEvent(DeployEvent deployEvent) {
        // ********************************************************************
        // STEP 0: Preliminaries
        // ********************************************************************
        byte action = deployEvent.getAction();
        byte actionType = deployEvent.getActionType();
        String applicationName = deployEvent.getComponentName();

        if (LOCATION.beDebug()) {
            SimpleLogger.trace(Severity.DEBUG, LOCATION, "ASJ.trans.000400",
                "AppTimeoutCfgAvailableListener.processApplicationEvent(" + 
                actionType + "), Application '" + applicationName + "', Action '" + action + "'. ");
        }

        // Action type 9 with action 2 or 0 is handled as a start; an entry already in the map
        // means the start was processed and is skipped.
        if (actionType == 9 && (action == 2 || action == 0)) {
            if (TransactionServiceFrame.appsTxTimeoutMap.containsKey(applicationName)) {
                // The application's start has already been processed.
                if (LOCATION.beDebug()) {
                    SimpleLogger.trace(Severity.DEBUG, LOCATION, "ASJ.trans.000400",
                        "AppTimeoutCfgAvailableListener.processApplicationEvent(" + 
                        actionType + "), Application '" + applicationName + "', Action '" + 
                        action + "' is not going to be processed as we have already processed application's start.");
                }

                // Nothing more to do for this application at this time.
                return;
            }

            if (LOCATION.beDebug()) {
                SimpleLogger.trace(Severity.DEBUG, LOCATION, "ASJ.trans.000400",
                    "AppTimeoutCfgAvailableListener.processApplicationEvent(" + 
                    actionType + "), Application '" + applicationName + "', Action '" + action + "' is going to be processed.");
            }

            // ****************************************************************
            // STEP 1: Read the application.global.properties and register "me" as a
            // listener.
            // ****************************************************************
            boolean shouldExist = false;
            // On start the properties file may not exist yet, so each sub configuration is checked
            // before it is opened.
            processAppPropsAndAddCfgListener(applicationName, shouldExist);
        } else if ((actionType == 8 && (action == 2 || action == 0)) ||
            (actionType == 6 && (action == 2 || action == 0))) {
            // Action types 8 and 6 are handled as stop/update; the map entry marks whether the
            // cleanup below has already run.
            if (!TransactionServiceFrame.appsTxTimeoutMap.containsKey(applicationName)) {
                // The application's timeout has already been removed
                // from the table.
                if (LOCATION.beDebug()) {
                    SimpleLogger.trace(Severity.DEBUG, LOCATION, "ASJ.trans.000400",
                        "AppTimeoutCfgAvailableListener.processApplicationEvent(" + 
                        actionType + "), Application '" + applicationName + "', Action '" + 
                        action + "' is not going to be processed as we have already processed application's stop/update.");
                }

                // Nothing more to do for this application.
                return;
            }

            if (LOCATION.beDebug()) {
                SimpleLogger.trace(Severity.DEBUG, LOCATION, "ASJ.trans.000400",
                    "AppTimeoutCfgAvailableListener.processApplicationEvent(" + 
                    actionType + "), Application '" + applicationName + "', Action '" + action + "' is going to be processed.");
            }

            // ****************************************************************
            // STEP 1: Clean up all stuff for this application.
            // ****************************************************************
            // Delete the Application's timeout from the table, if the application has been removed or stopped.
            // New entry will be added with processing START event.
            TransactionServiceFrame.appsTxTimeoutMap.remove(applicationName);

            // Must match the path that getPath() returned when the listener was added, or the
            // lookup never finds it.
            String appPropsCfgPath = GLOBAL_APPS_PATH + "/" + applicationName + "/" + APP_PROPS_PATH;
            if (!appsWithCfgListener.contains(appPropsCfgPath)) {
                // Nothing more to do for this application.
                return;
            }

            // ****************************************************************
            // STEP 2: De-register the listener on the application.
            // ****************************************************************
            ConfigurationHandlerFactory cfgHandlerFactory = TransactionServiceFrame.serviceContext.getCoreContext().getConfigurationHandlerFactory();
            ConfigurationHandler handler = null;
            try {
                handler = cfgHandlerFactory.getConfigurationHandler();
                handler.removeConfigurationChangedListener(this, appPropsCfgPath);
                // The path is dropped from the set only after removal succeeds, so a failed
                // removal leaves it recorded.
                appsWithCfgListener.remove(appPropsCfgPath);

            } catch (ConfigurationException cfgExc) {
                SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, cfgExc, "ASJ.trans.000400",
                    "AppTimeoutCfgAvailableListener.processApplicationEvent(), Error: ");
            } finally {
                if (handler != null) {
                    try {
                        handler.closeAllConfigurations();
                    } catch (ConfigurationException cfgExc) {
                        SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, cfgExc, "ASJ.trans.000400",
                            "AppTimeoutCfgAvailableListener.processApplicationEvent(), Error: ");
                    }
                }
            }
        }
    }

    public void processContainerEvent(ProgressEvent progressEvent) {
    }

    public void processInterfaceEvent(DeployEvent deployEvent) {
    }

    public void processLibraryEvent(DeployEvent deployEvent) {
    }

    public void processReferenceEvent(DeployEvent deployEvent) {
    }

    public void processServiceEvent(DeployEvent deployEvent) {
    }

    public void processStandaloneModuleEvent(DeployEvent deployEvent) {
    }

    public void serverAdded(String serverName) {
    }

    /**
     * ChangeEvent callback on application properties. Re-reads the
     * application's timeout through processAppPropsAndAddCfgListener.
     * 
     * @param ce
     *            Provides information on the configuration parameter change.
     */
    public void configurationChanged(ChangeEvent ce) {

        ChangeEvent[] events = ce.getDetailedChangeEvents();

        // Only a single detailed event is handled; any other count, including none, is just
        // logged.
        if (events != null && events.length == 1) {
            ChangeEvent changeEvent = events[0];
            String changeEventPath = changeEvent.getPath();
            int appPropsIndex = changeEventPath.indexOf("/" + APP_PROPS_PATH);
            // Takes the application name between the apps prefix and the properties path, e.g.
            // ".../cfg/apps/myApp/appcfg/application.global.properties" gives "myApp".
            String applicationName = changeEventPath.substring(GLOBAL_APPS_PATH.length() + 1, appPropsIndex);

            // the configuration has to be already created -- get it.
            boolean shouldExist = true;
            // A change event means the properties configuration exists, so it is opened without an
            // existence check.
            processAppPropsAndAddCfgListener(applicationName, shouldExist);

        } else {

            String msg = events != null ? String.valueOf(events.length) : null;
            SimpleLogger.trace(Severity.ERROR, LOCATION, "ASJ.trans.000400",
                        "AppTimeoutCfgAvailableListener.configurationChanged(), Expected events size 1, but found: " + msg);
            for (int i = 0; events != null && i < events.length; i++) {
                SimpleLogger.trace(Severity.ERROR, LOCATION, "ASJ.trans.000400",
                    "AppTimeoutCfgAvailableListener.configurationChanged(), Event[" + i + "]: " +
                    events[i].getPath());
            }
        }
    }

    /**
     * This method reads SAP_JTATimeout out of global.properties of the
     * application and then sets it to appsTxTimeoutMap. Also, it re-register a
     * callback on App Properties, if there is none.
     * 
     * @param applicationName
     *            The Name of the application for which we will process
     *            "application.global.properties".
     * @param shouldExist
     *            true if the sub configuration is expected to exist and is
     *            opened without checking for its existence first.
     */
    public void processAppPropsAndAddCfgListener(String applicationName, boolean shouldExist) {
        ConfigurationHandlerFactory cfgHandlerFactory = TransactionServiceFrame.serviceContext.getCoreContext().getConfigurationHandlerFactory();
        ConfigurationHandler handler = null;
        try {
            handler = cfgHandlerFactory.getConfigurationHandler();

            // Get the application's config handle
            Configuration globalAppsConfiguration = handler.openConfiguration(GLOBAL_APPS_PATH + "/" + applicationName, 
                    0);

            // With shouldExist false, a missing node gives null. With true, a missing node raises
            // a ConfigurationException, which existsConfiguration rethrows as a RuntimeException
            // that this method does not catch.
            Configuration appPropertiesConfiguration = existsConfiguration(globalAppsConfiguration, APP_PROPS_PATH, shouldExist);

            // *** If the application has no properties configuration do nothing more.
            // ***
            if (appPropertiesConfiguration == null) {
                if (LOCATION.beDebug()) {
                    SimpleLogger.trace(Severity.DEBUG, LOCATION, "ASJ.trans.000400",
                        "AppTimeoutCfgAvailableListener.processAppPropsAndAddCfgListener(), Application: '" + 
                        applicationName + "' does not contain \"application.global.properties\".");
                }

                TransactionServiceFrame.appsTxTimeoutMap.put(applicationName, APP_TX_TIMEOUT_NOT_SPECIFIED);
                return;
            }

            // Now, try to get the application specific timeout.
            Properties appProperties = appPropertiesConfiguration.getPropertySheetInterface().getProperties();
            String applicationTxTimeoutPropValue = appProperties.getProperty(APP_TX_TIMEOUT);

            if (applicationTxTimeoutPropValue == null) {
                if (LOCATION.beDebug()) {
                    SimpleLogger.trace(Severity.DEBUG, LOCATION, "ASJ.trans.000400",
                        "AppTimeoutCfgAvailableListener.processAppPropsAndAddCfgListener(), Application: '" +
                        applicationName + "' does not contain \"" + APP_TX_TIMEOUT + "\" property in " + 
                        "its \"application.global.properties\". ");
                }

                TransactionServiceFrame.appsTxTimeoutMap.put(applicationName, APP_TX_TIMEOUT_NOT_SPECIFIED);
                return;
            }

            // Put a listener on the application property file, so we can process it the next time.
            String appPropsCfgPath = appPropertiesConfiguration.getPath();
            // The set stops a second listener from being added on repeated starts or change
            // events.
            if (!appsWithCfgListener.contains(appPropsCfgPath)) {
                handler.addConfigurationChangedListener(this, appPropsCfgPath);
                appsWithCfgListener.add(appPropsCfgPath);
            }

            try {
                // Text that is not a valid int, including values beyond the int range, ends in the
                // NumberFormatException branch below.
                Integer applicationTxTimeout = Integer.valueOf(applicationTxTimeoutPropValue);

                // *** Negative values are invalid.
                if (applicationTxTimeout < 0 || applicationTxTimeout > Integer.MAX_VALUE) {
                    // ********************************************************
                    // STEP: Mark the application timeout to be invalid and keep
                    // it in the table with the rest of the other applications.
                    // ********************************************************
                    SimpleLogger.trace(Severity.ERROR, LOCATION, "ASJ.trans.000400",
                        "AppTimeoutCfgAvailableListener.processAppPropsAndAddCfgListener(), Application: '" +
                        applicationName + "' defined invalid transaction timeout: '" +
                        applicationTxTimeoutPropValue + "'.");

                    // add the application timeout in a special invalid timeout
                    // 'out of range' notation, so we know that this application
                    // has
                    // defined an invalid timeout.
                    TransactionServiceFrame.appsTxTimeoutMap.put(applicationName, 
                        "Invalid transaction timeout defined:" + applicationTxTimeoutPropValue);
                    // The listener stays registered, so a later fix to the property is picked up.
                    return;
                }

                // not negative -> ok -> store it
                if (LOCATION.beDebug()) {
                    SimpleLogger.trace(Severity.DEBUG, LOCATION, "ASJ.trans.000400",
                        "AppTimeoutCfgAvailableListener.processAppPropsAndAddCfgListener(), Application: '" +
                        applicationName + "' transaction timeout is: " + applicationTxTimeout + ".");
                }

                TransactionServiceFrame.appsTxTimeoutMap.put(applicationName, applicationTxTimeout);
            } catch (NumberFormatException numforExc) {
                SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, numforExc, "ASJ.trans.000400",
                    "AppTimeoutCfgAvailableListener.processAppPropsAndAddCfgListener(), Application: '" +
                    applicationName + "' defined invalid transaction timeout: '" + applicationTxTimeoutPropValue + "'.");

                TransactionServiceFrame.appsTxTimeoutMap.put(applicationName, 
                    "Invalid transaction timeout defined:" + applicationTxTimeoutPropValue);
                // Nothing more to do for this application.
            }

        } catch (ConfigurationException cfgExc) {
            // ********************************************************
            // STEP: An error has occurred, so we should continue to
            // use the old value of the timeout, if available.
            // ********************************************************
            Object oldApplicationTimeout = TransactionServiceFrame.appsTxTimeoutMap.get(applicationName);
            if (LOCATION.beDebug()) {
                SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, cfgExc, 
                    "ASJ.trans.000400",
                    "AppTimeoutCfgAvailableListener.processAppPropsAndAddCfgListener(), Application '" +
                    applicationName + "', " + "Cannot read the new \"" + APP_TX_TIMEOUT + "\". Will continue use the old one '" +
                    oldApplicationTimeout + "'");
            }

            // *** Keep the old timeout, if any, stored as a negative value.
            if (oldApplicationTimeout instanceof Integer) {
                TransactionServiceFrame.appsTxTimeoutMap.put(applicationName, -Math.abs(((Integer) oldApplicationTimeout).intValue()));
            }
        } finally {
            if (handler != null) {
                try {
                    // Every configuration opened by this handler is closed, whichever branch
                    // returned.
                    handler.closeAllConfigurations();
                } catch (ConfigurationException cfgExc) {
                    SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, cfgExc, "ASJ.trans.000400", "AppTimeoutCfgAvailableListener.processAppPropsAndAddCfgListener(), Error: ");
                }
            }
        }
    }

    /**
     * Walks down the given path of sub configurations, node by node.
     * 
     * @param rootConfig
     *            The root configuration.
     * @param configurationName
     *            The full name of the sub configuration.
     * @param shouldExist true if the sub configurations are expected to exist
     * and are opened without checking for their existence first.
     * @return The sub configuration if exist or null.
     */
    private Configuration existsConfiguration(Configuration rootConfig, String configurationName, boolean shouldExist) {
        StringTokenizer tokenizer = new StringTokenizer(configurationName, "/");

        // parse one by one...
        while (tokenizer.hasMoreElements()) {
            String subConfigName = tokenizer.nextToken();
            try {
                // check whether we should do open sub-config or not
                if (shouldExist || rootConfig.existsSubConfiguration(subConfigName)) {
                    rootConfig = rootConfig.getSubConfiguration(subConfigName);
                } else {
                    // no such sub config exists
                    return null;
                }
            } catch (ConfigurationException cfgExc) {
                SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, cfgExc, "ASJ.trans.000400",
                        "AppTimeoutCfgAvailableListener.existsConfiguration(), RootConfig '" + 
                        rootConfig.getPath() + "', SubConfig '" + subConfigName + "', Error: ");
                throw new RuntimeException(cfgExc);
            }
        }

        return rootConfig;
    }
}
