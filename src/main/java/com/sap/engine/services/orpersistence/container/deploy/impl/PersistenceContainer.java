/*
 * Plugs object-relational persistence units into the deploy service as a container for jar and war
 * archives, and keeps one ApplicationCreator per application to build, commit or revert its
 * persistence-unit model. Creators for an operation still in progress sit in runtimeAppsInfo.
 * deploy or prepareStart creates and executes one. prepareDeploy submits it, commitDeploy drops
 * it, rollbackDeploy reverts it, and commitStart moves it to appsInfo. commitStop reverts whatever
 * either map still holds for the application. getApplication serves started applications from
 * appsInfo and loads all others from configuration, while the constructor publishes the load
 * context and configuration factory statically and sets the monitor's default state.
 */
package com.sap.engine.services.orpersistence.container.deploy.impl;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.container.op.start.ApplicationStartInfo;
import com.sap.engine.services.deploy.container.op.start.ContainerStartInfo;
import com.sap.engine.services.orpersistence.container.ORPersistenceModelAccessException;
import com.sap.engine.services.orpersistence.container.deploy.ActionException;
import com.sap.engine.services.orpersistence.container.deploy.ContainerAdapter;
import com.sap.engine.services.orpersistence.container.model.Application;
import com.sap.engine.services.orpersistence.container.util.DeployUtils;
import com.sap.engine.services.orpersistence.model.persistenceunit.impl.ExtendedPersistenceUnitInfoImpl;
import com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitor;
import com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorFactory;
import com.sap.tc.logging.Location;

import java.io.File;
import java.lang.instrument.Instrumentation;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PersistenceContainer extends ContainerAdapter {

    /* ------ container info constants ------ */

    private static final String MODULE_NAME = "persistence unit";

    private static final String[] FILE_EXTENSIONS = { "jar", "war" };

    private static final String[] RESOURCE_TYPES = {
            "javax.persistence.EntityManagerFactory",
            "javax.persistence.EntityManager" };

    private static final int CONTAINER_PRIORITY = 88;

    private static final String APPS_ROOT_CONF = "apps";

    /**
     * Together with the two constants below, names the configuration path from which
     * setDefaultMonitoringState reads the default flag: root MONITORING_CONF_ROOT_NAME,
     * sub-configuration MONITORING_CONF_PROPERTY_SHEET, property MONITORING_CONF_PROPERTY_NAME.
     */
    private static final String MONITORING_CONF_PROPERTY_NAME = "JPAMonitoringActive";
    
	private static final String MONITORING_CONF_PROPERTY_SHEET = "JPAMonitoring";
	
    private static final String MONITORING_CONF_ROOT_NAME = "OpenSQL";

    /* ------ fields ------ */

    private final ContainerInfo containerInfo;

    /**
     * Creators of applications whose start was committed: commitStart adds, commitStop removes and
     * getApplication reads. Hashtable rejects null keys, so a null application name throws
     * NullPointerException.
     */
    private final Map<String, ApplicationCreator> appsInfo;

    /**
     * Creators of deploy or start operations not yet finished. Entries are put before execute
     * runs, so rollbackDeploy or commitStop can still revert a creator whose execute threw.
     */
    private final Map<String, ApplicationCreator> runtimeAppsInfo;

    /**
     * Static and overwritten by every constructor, together with configHandlerFactory, so the
     * static getters return the values of the most recently constructed container.
     */
    private static LoadContext loadContext;

    private static ConfigurationHandlerFactory configHandlerFactory;

    private final ORPersistenceMonitor orpersistenceMonitor;

    private Location LOCATION = Location.getLocation(
            PersistenceContainer.class);
    
    /**
     * Read when each creator or Application is built, so setInstrumentation must run before
     * deploy, prepareStart or getApplication for those objects to receive it; a later call reaches
     * only objects built afterwards.
     */
    private Instrumentation instrumentation;

    public PersistenceContainer(ApplicationServiceContext serviceCtx) {

        loadContext = serviceCtx.getCoreContext().getLoadContext();
        configHandlerFactory = serviceCtx.getCoreContext()
                .getConfigurationHandlerFactory();

        containerInfo = new ContainerInfo();
        containerInfo.setName("orpersistence");
        containerInfo.setServiceName(serviceCtx.getServiceState()
                .getServiceName());
        containerInfo.setModuleName(MODULE_NAME);
        containerInfo.setJ2EEContainer(false);
        containerInfo.setFileExtensions(FILE_EXTENSIONS);
        containerInfo.setModuleDetector(new ORPersistenceModuleDetector());
        containerInfo.setSupportingSingleFileUpdate(false);
        containerInfo.setResourceTypes(RESOURCE_TYPES);
        containerInfo.setPriority(CONTAINER_PRIORITY);
        containerInfo.setSupportingLazyStart(true);
        containerInfo.setSupportingParallelism(true);

        appsInfo = new Hashtable<String, ApplicationCreator>();
        runtimeAppsInfo = new Hashtable<String, ApplicationCreator>();

        orpersistenceMonitor = ORPersistenceMonitorFactory
                .createORPersistenceMonitor();
        // Runs last, once the monitor exists; a ConfigurationException in it makes the constructor
        // throw RuntimeException.
        setDefaultMonitoringState();
    }


    /**
     * A missing sheet or property only logs a warning and leaves the flag false, so in those cases
     * the monitor ends up stopped.
     */
    private void setDefaultMonitoringState() {
        boolean jpaMonitoringActive = false;
        try {
			ConfigurationHandler configHandler = configHandlerFactory.getConfigurationHandler();
			Configuration configData = configHandler.openConfiguration(MONITORING_CONF_ROOT_NAME, 0);
			if (configData.existsSubConfiguration(MONITORING_CONF_PROPERTY_SHEET)) {
				Configuration root = configData.getSubConfiguration(MONITORING_CONF_PROPERTY_SHEET);
				PropertySheet jpaPropertySheet = root.getPropertySheetInterface();
				if (jpaPropertySheet.existsPropertyEntry(MONITORING_CONF_PROPERTY_NAME)) {
					PropertyEntry jpaPropertyEntry = jpaPropertySheet.getPropertyEntry(MONITORING_CONF_PROPERTY_NAME);
					// The entry value is cast to String, so a non-string value throws
					// ClassCastException; Boolean.parseBoolean yields true only for "true" in any
					// case, e.g. "TRUE" starts the monitor while "yes" or "1" stops it.
					jpaMonitoringActive = Boolean.parseBoolean((String)jpaPropertyEntry.getValue());
				} else {
					LOCATION.warningT("JPA_MONITORING: Could determine default value for JPA monitoring activation from ConfigManager: Property for " + MONITORING_CONF_PROPERTY_SHEET + "/" + MONITORING_CONF_PROPERTY_NAME + " not found.");
				}
			} else {
				LOCATION.warningT("JPA_MONITORING: Could determine default value for JPA monitoring activation from ConfigManager: PropertySheet for " + MONITORING_CONF_PROPERTY_SHEET + " not found.");
			}
		} catch (ConfigurationException e) {
			throw new RuntimeException(e);
		}
        if (jpaMonitoringActive) {
        	orpersistenceMonitor.start();
        } else {
        	orpersistenceMonitor.stop();
        }
	}

    
    @Override
    public ContainerInfo getContainerInfo() {

        return containerInfo;
    }

    @Override
    public ApplicationDeployInfo deploy(File[] archiveFiles,
            ContainerDeploymentInfo dInfo, Properties props)
            throws DeploymentException {

        String appName = dInfo.getApplicationName();
        Map<String, String> fileMappings = dInfo.getFileMappings();
        Configuration appCfg = dInfo.getConfiguration();

        File workAppDir = getWorkAppDir(appName);
        if (dInfo.getCache(containerInfo.getName()) == null) {
            // no validation of the deploy built the units' models: the container's own validation builds them
            dInfo = new ContainerDeploymentInfo(dInfo, new PersistenceUnitsValidation(archiveFiles, fileMappings, dInfo));
        }

        ApplicationCreator appCreator = new ApplicationCreator(appName,
                archiveFiles, fileMappings, workAppDir, null, appCfg, dInfo, this.instrumentation);

        // Registered before execute so that, if execute throws, rollbackDeploy still finds and
        // reverts this creator.
        runtimeAppsInfo.put(appName, appCreator);
        List<String> warnings = appCreator.execute(1);
        return makeDeployInfo(appCreator.getApplication(), warnings);
    }

    @Override
    public void prepareDeploy(String applicationName, Configuration appConfig)
            throws DeploymentException, WarningException {

        // Expects deploy to have registered a creator under this name; submit gets the same
        // argument deploy passed to execute.
        ApplicationCreator appCreator = runtimeAppsInfo.get(applicationName);
        throwWarningException(appCreator
                .submit(1));
    }

    @Override
    public void commitDeploy(String applicationName) throws WarningException {

        // The deploy is final here, so the creator is only dropped: nothing is reverted and
        // nothing goes into appsInfo.
        runtimeAppsInfo.remove(applicationName);
    }

    @Override
    public void rollbackDeploy(String applicationName) throws WarningException {

        // Removing before reverting means a second rollback for the same name finds nothing and
        // does nothing.
        ApplicationCreator appCreator = runtimeAppsInfo.remove(applicationName);
        if (appCreator != null) {
            throwWarningException(appCreator
                    .revert(1));
        }
    }

    @Override
    public void prepareStart(String applicationName,
            Configuration applicationConfig) throws DeploymentException,
            WarningException {
    	
        // The application's class loader must already exist; the creator receives it and the
        // application configuration, while archive files, file mappings and deployment info are
        // null on this path.
        ClassLoader appClassLoader = loadContext.getClassLoader(applicationName);
        if (appClassLoader == null) {
            throw new ActionException("Classloader '"
                    + applicationName + "' doesn't exist.");
        }

        File workAppDir = getWorkAppDir(applicationName);

        ApplicationCreator appCreator = new ApplicationCreator(applicationName,
                null, null, workAppDir, appClassLoader, applicationConfig, null, this.instrumentation);

        runtimeAppsInfo.put(applicationName, appCreator);
        List<String> warnings = appCreator.execute(3);
        // Every persistence unit gets the container's single monitor in its properties, keyed by
        // the monitor implementation class name; this happens before the warnings are thrown, so
        // the units hold the monitor even when execute reported warnings.
        for (ExtendedPersistenceUnitInfoImpl puModel: appCreator.getApplication().getPUModels()) {
        	puModel.getProperties().put("com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorImpl", orpersistenceMonitor);
        }
        throwWarningException(warnings);
    }

    @Override
    public void commitStart(String applicationName) throws WarningException {

        // Expects prepareStart to have left a creator in runtimeAppsInfo; after submit it becomes
        // the started model that getApplication serves.
        ApplicationCreator appCreator = runtimeAppsInfo.remove(applicationName);
        appCreator.submit(3);
        appsInfo.put(applicationName, appCreator);
    }

    @Override
    public void prepareStop(String applicationName,
            Configuration applicationConfig) throws DeploymentException,
            WarningException {
    }

    @Override
    public void commitStop(String applicationName) throws WarningException {

        // When both maps hold a creator for the name, both are removed but only the one from
        // appsInfo is reverted; the warning is kept and thrown last so that it does not skip the
        // revert.
        WarningException wExc = null;
        ApplicationCreator appCreator = appsInfo.remove(applicationName);
        if (appCreator == null) {
            appCreator = runtimeAppsInfo.remove(applicationName);
        } else {
            if (runtimeAppsInfo.remove(applicationName) != null) {
                wExc = new WarningException(
                        "Two models has been encountered for application '"
                                + applicationName + "'.");
                LOCATION.traceThrowableT(400, "", wExc);
            }
        }

        if (appCreator != null) {
            throwWarningException(appCreator
                    .revert(3));
        }

        if (wExc != null) {
            throw wExc;
        }
    }

    @Override
    public void remove(String applicationName, ConfigurationHandler operationHandler, Configuration appConfiguration)
            throws DeploymentException, WarningException {
    }

    public ApplicationStartInfo makeStartInitially(ContainerStartInfo csInfo)
            throws DeploymentException {

        return null;
    }

    /**
     * Started applications are served from appsInfo, with their unit models passed through
     * DeployUtils.cloneObject; any other name is loaded from the apps configuration. Both paths
     * set the current instrumentation on the returned Application, and configuration or cloning
     * failures surface as ORPersistenceModelAccessException.
     */
    public Application getApplication(String appName)
            throws ORPersistenceModelAccessException {

        ApplicationCreator creator = appsInfo.get(appName);
        if (creator == null) {
            try {
                return loadApplicationFromCfg(appName);
            } catch (ConfigurationException cfgExc) {
                throw new ORPersistenceModelAccessException(
                        "Cannot load the model for application '" + appName
                                + "'. "
                                + "The configuration data cannot be accessed or is in process of update.",
                        cfgExc);
            }
        } else{
        try {
                final Application app = new Application(appName, (List<ExtendedPersistenceUnitInfoImpl>) DeployUtils
                    .cloneObject(creator.getApplication().getPUModels()));
            app.setInstrumentation(this.instrumentation);
            return app;
        } catch (Exception exc) {
            throw new ORPersistenceModelAccessException(
                    "Cannot load the model for application '" + appName
                            + "'.", exc);
        }
    }
    }

    /**
     * Returns instance of monitor that will be used to collect raw performance
     * data.
     * 
     * @return instance of monitor that will be used to collect raw performance
     *         data.
     */
    public ORPersistenceMonitor getOrpersistenceMonitor() {
        return orpersistenceMonitor;
    }
    
    
    /**
     * Static access for code without a container reference; null until the first container is
     * constructed.
     */
    public static ConfigurationHandlerFactory getConfigurationHandlerFactory() {
		return configHandlerFactory;
	}


	public static LoadContext getLoadContext() {
		return loadContext;
	}


	/* ------ private and helper methods ----- */

    private Application loadApplicationFromCfg(String appName)
            throws ConfigurationException, ORPersistenceModelAccessException {
        // Opens the apps root, takes the application's sub-configuration and lets
        // ConfigurationsExtractor build the unit models; an unknown application name is traced and
        // reported as ORPersistenceModelAccessException.
        ConfigurationHandler configHandler = configHandlerFactory
                .getConfigurationHandler();
        try {
            Configuration appsRootCfg = null;
            Configuration appCfg = null;
            try {
                appsRootCfg = configHandler.openConfiguration(APPS_ROOT_CONF,
                        0);
                appCfg = appsRootCfg.getSubConfiguration(appName);
            } catch (NameNotFoundException nnfExc) {
                LOCATION.traceThrowableT(100, "Application '"
                        + appName + "' doesn't exist.", nnfExc);
                throw new ORPersistenceModelAccessException("Application '"
                        + appName + "' doesn't exist.");
            }

            List<String> warnings = null;
            ConfigurationsExtractor cfgExtractor = new ConfigurationsExtractor(
                    appCfg, null);
            try {
                // Extractor warnings are logged one by one rather than thrown, so loading still
                // succeeds with them.
                warnings = cfgExtractor
                        .execute(5);
            } catch (ActionException actionExc) {
                throw new ORPersistenceModelAccessException(
                        "Cannot load the model for application '" + appName
                                + "'.", actionExc);
            }

            for (int i = 0; i < warnings.size(); i++) {
                LOCATION.logT(400, "Application '" + appName
                        + "', Warning: " + warnings.get(i));
            }

            final Application app = new Application(appName, cfgExtractor.getPUModels());
            app.setInstrumentation(this.instrumentation);
            return app;
        } finally {
            // Runs on success and on every exception, so the configurations opened through this
            // handler are closed before returning or throwing.
            configHandler.closeAllConfigurations();
        }
    }

    /**
     * Turns the built model into the deploy service's result: components and references from the
     * unit models, files for the application class loader, and the warnings from execute.
     */
    private ApplicationDeployInfo makeDeployInfo(Application application,
            List<String> warnings) {

        ApplicationDeployInfo appDeployInfo = new ApplicationDeployInfo();

        DeployUtils.setComponentsAndReferences(appDeployInfo, application
                .getPUModels());
        DeployUtils.setFilesForClassLoader(appDeployInfo, application
                .getFilesForClassLoader());
        DeployUtils.setWarnings(appDeployInfo, warnings);
        
        return appDeployInfo;
    }


	public void setInstrumentation(Instrumentation instrumentation) {
		this.instrumentation = instrumentation;
	}
    
}
