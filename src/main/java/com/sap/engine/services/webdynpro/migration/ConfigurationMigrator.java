/*
 * Moves Web Dynpro property configurations from the old top-level "webdynpro" configuration into
 * the matching application configurations under "apps", then deletes the old tree. doMigrate first
 * calls isMigrationNecessary, which opens the old root only to see whether it exists and then
 * closes all configurations. The migration walks the vendor, application, web container and Web
 * Dynpro provider levels, and calls copyConfig where exactly one web module config exists. A flag
 * entry in the old root records completion, and one handler commits or rolls back every change at
 * the end.
 */
package com.sap.engine.services.webdynpro.migration;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.webdynpro.util.Procedures;
import com.sap.tc.logging.Location;

import java.util.Map;
import java.util.Properties;

/**
 * Class for migrating the WebDynpro configuration.
 */
public class ConfigurationMigrator {

    /**
     * Location that receives the debug and trace output of this migration.
     */
    private final static Location logger = Location.getLocation("com.sap.engine.services.webdynpro.migration");

    private final static String APPS_CONFIGURATION_ROOT_NAME = "apps";
    private final static String WEB_APPS_CONFIG = "servlet_jsp";
    private final static String WD_WCE_WEB_CONFIG = "WCEPROVIDER_WebDynpro";
    
    /**
     * Entry written into the old root after migration. The value "true" marks it done, while
     * "redo" asks for another run in which copy failures are tolerated.
     */
    private final static String MIGRATION_FLAG = "WEBDYNPRO_ROOT_CONFIG_MOVED";
    private final static String MIGRATION_DONE = "true";
    private final static String MIGRATION_REDO = "redo";


    /**
     * Holds only static methods, so no instances are created.
     */
    private ConfigurationMigrator() {
    }

    /**
     * Performs the actual migration of the configuration.
     * 
     * @param appServiceCtx
     * @throws ConfigurationException
     */

    public static void doMigrate(ApplicationServiceContext appServiceCtx) throws ConfigurationException {
        // This handler's commit or rollback at the end covers every change made below.
        ConfigurationHandlerFactory cfgFactory = appServiceCtx.getCoreContext().getConfigurationHandlerFactory();
        ConfigurationHandler handler = cfgFactory.getConfigurationHandler();
        Procedures.debug(logger, "cfgFactory = {0}, handler = {1}", new Object[] {cfgFactory, handler});

        // Returns before the try block, so no commit or rollback runs when the old root is
        // missing.
        if (!isMigrationNecessary(handler)) {
            return;
        }
        
        // Used only for the final debug message, which logs whole seconds; 2500 ms is logged as 2.
        long startTime = System.currentTimeMillis();
        // Stays true unless a step of the run throws, including a copy failing on a first run or
        // writing the mark failing; the finally block commits or rolls back on this flag alone.
        boolean shouldCommit = true;

        try {
            // 1. Open the webdynpro root configuration.
            Configuration wdRootConfig = null;
            try {
                // Opened with mode 1 here, unlike the 0 used by the check. A root that has
                // vanished since the check also ends the run, and the finally block still commits
                // and closes.
                wdRootConfig = handler.openConfiguration("webdynpro", 1);
                Procedures.debug(logger, "webdynpro root configuration: {0}", new Object[] {wdRootConfig});
            } catch (NameNotFoundException ne) {
                //The default root config webdynpro does not exist. No migration is necessary.
                logger.traceThrowableT(100, "Root configuration webdynpro not found. No migration needed.", ne);
                return;
            }

            boolean redo = false;
            
            // 2. Check for a migration mark.
            try {
                // A missing entry raises NameNotFoundException, which leaves redo false and starts
                // a first run.
                Object obj = wdRootConfig.getConfigEntry(MIGRATION_FLAG);
                Procedures.debug(logger, "migration flag = {0}", new Object[] {obj});

                if (obj != null) {
                    String value = (String) obj;

                    // Any value other than "redo" counts as done, including values other than
                    // "true".
                    if (!MIGRATION_REDO.equals(value)) {
                        Procedures.debug(logger, "Migration has been already done. Migrator exits.", new Object[0]);
                        
                        // The migration has been already done. But try to delete the old properties once again.
                        try {
                            // The deletion is kept because shouldCommit is still true when this
                            // return passes through the finally block.
                            wdRootConfig.deleteConfiguration();
                        } catch (ConfigurationException cce) {
                            logger.traceThrowableT(300, "Cannot delete root configuration webdynpro.", cce);
                        }
                        
                        return;
                    }
                    
                    // In a redo run, copy failures below are only traced, so the remaining
                    // applications are still processed and the run can commit.
                    redo = true;
                }
            } catch (NameNotFoundException ne) {
                //No mark found. Migration is necessary and will be performed.
                logger.traceThrowableT(100, "No WEBDYNPRO_ROOT_CONFIG_MOVED entry, migration is starting...", ne);
            }

            // 3. Open apps configuration.
            Configuration appsRootConfig = handler.openConfiguration(APPS_CONFIGURATION_ROOT_NAME, 1);
            Procedures.debug(logger, "apps root configuration: {0}", new Object[] {appsRootConfig});

            // 4. Load all vendors.
            Map<String, Configuration> vendorConfigs = wdRootConfig.getAllSubConfigurations();
            Procedures.debug(logger, "Vendor configs:\n{0}", new Object[] {vendorConfigs});

            // A vendor with no sub-configuration of the same name under apps is skipped without
            // copying.
            for (String vendorName : vendorConfigs.keySet()) {
                Configuration wdVendorConfig = vendorConfigs.get(vendorName);

                Configuration appsVendorConfig = null;

                try {
                    appsVendorConfig = appsRootConfig.getSubConfiguration(vendorName);
                } catch (NameNotFoundException ne) {
                    logger.traceThrowableT(100, "moveWebDynproRootConfigUnderApps", ne);
                    continue;
                }

                // 5. Load all Web Dynpro applications for this vendor.
                String[] appConfigs = wdVendorConfig.getAllSubConfigurationNames();
                Procedures.debug(logger, "All applications of vendor {0}:\n{1}", new Object[] {vendorName, appConfigs});

                // Each of the next three lookups skips the application when its level is missing
                // under apps: the application itself, the servlet_jsp web config and the
                // WCEPROVIDER_WebDynpro config.
                for (String appName : appConfigs) {
                    Configuration wdAppConfig = wdVendorConfig.getSubConfiguration(appName);
                    Configuration appsAppConfig = null;
                    Configuration appsWebConfig = null;
                    Configuration wdWebConfig = null;

                    try {
                        appsAppConfig = appsVendorConfig.getSubConfiguration(appName);
                    } catch (NameNotFoundException ne) {
                        //The application exists in the wd-root but not in apps configuration.
                        logger.traceThrowableT(100, "Application {0} on the target release.", new Object[] {appName}, ne);
                        continue;
                    }

                    try {
                        appsWebConfig = appsAppConfig.getSubConfiguration(WEB_APPS_CONFIG);
                    } catch (NameNotFoundException ne) {
                        //No subconfiguration for web modules exists; the application is skipped.
                        logger.traceThrowableT(100, "No web components in the application deployed on the target release." +
                				" We ignore this application then and go on with the others.", ne);
                        continue;
                    }

                    try {
                        wdWebConfig = appsWebConfig.getSubConfiguration(WD_WCE_WEB_CONFIG);
                    } catch (NameNotFoundException ne) {
                        //No Web Dynpro configuration under the web config; the application is skipped.
                        logger.traceThrowableT(400, "No WCEPROVIDER_WebDynpro configuration found under {0}", new Object[] {appsWebConfig.getPath()}, ne);
                        continue;
                    }

                    Map<String, Configuration> webModuleConfigs = wdWebConfig.getAllSubConfigurations();
                    Procedures.debug(logger, "All configs under {0}: {1}", new Object[] {wdWebConfig.getPath(), webModuleConfigs});

                    //There is only one configuration for the corresponding Default Web Module.
                    if (webModuleConfigs != null && webModuleConfigs.size() == 1) {
                        //Now copy the properties from the Web Dynpro root configuration into 
                        //the corresponding configuration under apps. 
                        Configuration defaultWDConfig = webModuleConfigs.values().iterator().next();

                        try {
                            copyConfig(wdAppConfig, defaultWDConfig);
                        } catch (ConfigurationException ce) {
                            // On a first run, a failed copy aborts the whole migration:
                            // shouldCommit is cleared and the exception rethrown, which rolls back
                            // every copy already made.
                            if (!redo) {
                                shouldCommit = false;
                            }
                            logger.traceThrowableT(500, "Cannot copy config {0} under config {1}",
                            	new Object[] {wdAppConfig.getPath(), defaultWDConfig.getPath()}, ce);
                            if (!redo) {
                                throw ce;
                            }
                        } catch (Exception exc) {
                            // Other exceptions are handled the same way; on a first run they are
                            // wrapped in ConfigurationException.
                            if (!redo) {
                                shouldCommit = false;
                            }
                            logger.traceThrowableT(500, "Cannot copy config {0} under config {1}",
                                new Object[] {wdAppConfig.getPath(), defaultWDConfig.getPath()}, exc);
                            if (!redo) {
                                throw new ConfigurationException(exc);
                            }
                        }
                    } else {
                        logger.warningT("No migration will be performed for application {0}. There is no subconfiguration " +
                            "under WCEPROVIDER_WebDynpro for the corresponding Web Module. Here is the list with all " +
                            "subconfigurations under {1} = {2}", new Object[] {appName, wdWebConfig.getPath(), webModuleConfigs});
                    }
                }
            }
            
            // 6. Write the migration mark.
            try {
                if (redo) {
                    // In a redo run the "redo" value is removed first, so that the entry can be
                    // added again with "true".
                    wdRootConfig.deleteConfigEntry(MIGRATION_FLAG);
                }
                
                wdRootConfig.addConfigEntry(MIGRATION_FLAG, MIGRATION_DONE);
            } catch (ConfigurationException ce) {
                shouldCommit = false;
                
                throw ce;
            }

            // 7. Remove the old root config.
            wdRootConfig.deleteConfiguration();

        } catch (ConfigurationException ce) {
            // Any configuration or runtime failure in the try block clears shouldCommit, so the
            // finally block rolls back.
            shouldCommit = false;
            throw ce;
        } catch (RuntimeException re) {
            shouldCommit = false;
            throw re;
        } finally {
            // Commit or rollback failures are only traced, and closeAllConfigurations runs in a
            // nested finally, so open configurations are closed either way.
            if (handler != null) {
                try {
                    if (shouldCommit) {
                        handler.commit();
                    } else {
                        handler.rollback();
                    }
                } catch (Exception ce) {
                    logger.traceThrowableT(500, "", ce);
                } finally {
                    try {
                        handler.closeAllConfigurations();
                    } catch(Exception e) {
                        logger.traceThrowableT(500, "", e);
                    }
                }
            }
            
            long migrationTime = System.currentTimeMillis() - startTime;
            Procedures.debug(logger, "Migration done for {0} seconds.", new Object[] {migrationTime/1000});
        }
    }

    /**
     * Recursively recreates the sub-configurations of fromConfig under toConfig. A child whose
     * type equals 1 is created with type 1 and receives all its properties through
     * createPropertyEntries. Any other child becomes a plain sub-configuration, filled by
     * recursion. Config entries held directly in fromConfig are not copied, and a null or empty
     * child map copies nothing.
     */
    private static void copyConfig(Configuration fromConfig, Configuration toConfig) throws ConfigurationException {
        Map<String, Configuration> subcons = fromConfig.getAllSubConfigurations();
        if ( subcons != null && subcons.size() > 0 ) {
            for (Configuration c : subcons.values()) {
                // The new sub-configuration takes its name from the source child's metadata, so
                // the target path mirrors the source path.
                String propertySheetName = c.getMetaData().getName();

                if ((c.getConfigurationType() == 1)) {
                    Configuration targetConfig = toConfig.createSubConfiguration(propertySheetName, 1);
                    // 1. Get all properties in current application configuration
                    Properties props = c.getPropertySheetInterface().getProperties();
                    Procedures.debug(logger, "Properties in configuration {0}: {1}", new Object[] {c, props});
                    // 2. Set the properties to final Web Module configuration
                    targetConfig.getPropertySheetInterface().createPropertyEntries(props);
                } else {
                    Configuration targetConfig = toConfig.createSubConfiguration(propertySheetName);
                    copyConfig(c, targetConfig);
                }
            }
        }
    }

    /**
     * Returns false only when the old root does not exist. Any other failure while opening it is
     * traced and still yields true, which leaves the remaining checks to doMigrate. All
     * configurations are closed afterwards, so doMigrate opens the root again itself.
     */
    private static boolean isMigrationNecessary(ConfigurationHandler handler) {
        try {
            Configuration wdRootConfig = handler.openConfiguration("webdynpro", 0);
            Procedures.debug(logger, "webdynpro root configuration: {0}", new Object[] {wdRootConfig});
        } catch (NameNotFoundException ne) {
            //The default root config webdynpro does not exist. No migration is necessary.
            logger.traceThrowableT(100, "Root configuration webdynpro not found. No migration needed.", ne);
            return false;
        } catch (Exception e) {
            logger.traceThrowableT(100, "Exception occured while checking whether migration is needed.", e);
        }
        
        try {
            handler.closeAllConfigurations();
        } catch (ConfigurationException e) {
            logger.traceThrowableT(100, "Exception occured while closing all configurations.", e);
        }

        return true;
    }
   
}
