/*
 * Keeps a shared per-application failover mode map in step with deploy events. For some action and
 * action-type pairs it reads the application's failover property from configuration, and for
 * another pair it drops the application's entry. The property comes from the globalData sheet
 * under apps/<application name>. The default value removes the entry, and any other value is
 * stored as it is. A configuration error while reading stores the old value, or the default, with
 * a leading minus to mark it for re-reading.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.deploy.DeployEvent;
import com.sap.engine.services.deploy.DeployListener;
import com.sap.engine.services.deploy.container.ProgressEvent;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Properties;
import java.util.StringTokenizer;

public class AppFailoverModeDeployListener implements DeployListener {

	private static final Location LOCATION = Location.getLocation(AppFailoverModeDeployListener.class);

	/**
	 * Root of the per-application configuration path, joined with the application name as
	 * apps/<name>.
	 */
	private static final String GLOBAL_APPS_PATH = "apps";
	private static final String APP_GLOBAL_DATA_PROPERTY_SHEET = "globalData";
	private static final String FAILOVER_PROPERTY = "failover";
	/**
	 * Matched ignoring case, this value removes the map entry instead of storing it. It is also
	 * the base of the marked value when no mode was stored before the read failed.
	 */
	final static String FAILOVER_PROPERTY_DEFAULT_VALUE = "disable";
	
	/**
	 * Marks a mode whose reading failed. For example, "disable" is stored as "-disable".
	 */
	final static String NEGATIVE_PREFIX = "-";
	

	@Override
	public void callbackLost(String serverName) {}
	@Override
	public void processContainerEvent(ProgressEvent progressEvent) {}
	@Override
	public void processInterfaceEvent(DeployEvent deployEvent) {}
	@Override
	public void processLibraryEvent(DeployEvent deployEvent) {}
	@Override
	public void processReferenceEvent(DeployEvent deployEvent) {}
	@Override
	public void processServiceEvent(DeployEvent deployEvent) {}
	@Override
	public void processStandaloneModuleEvent(DeployEvent deployEvent) {}
	@Override
	public void serverAdded(String serverName) {}

	@Override
	public void processApplicationEvent(DeployEvent deployEvent) {
		final String METHOD = "processApplicationEvent(" + deployEvent + ")";
		byte action = deployEvent.getAction();
		byte actionType = deployEvent.getActionType();
		String applicationName = deployEvent.getComponentName();

		if (LOCATION.beDebug()) {
			LOCATION.debugT(METHOD, ", actionType '" + actionType + "', Application '" + applicationName + "', Action '" + action + "'. ");
		}

		// Only these action and action-type pairs trigger a re-read. Any Throwable from the read
		// is logged here and not passed on to the deploy service.
		if ((actionType == 9 && (action == 2 || action == 0)) ||
			(actionType == 6 && (action == 3 || action == 1)) ||
			(actionType == 12 && (action == 3 || action == 1))) {
			try {
				processApplicationFailoverModeProperty(applicationName);
			} catch (Throwable thr) {
				LOCATION.traceThrowableT(Severity.ERROR, METHOD, "Error: ", thr);
			}
		} else if (actionType == 8 && (action == 2 || action == 0)) {
			if(AppLockingApplicationFrame.getAppsFailoverModeMap().containsKey(applicationName)) {
				if (LOCATION.beDebug()) {
					LOCATION.debugT(METHOD, ", actionType '" + actionType + "', Application '" + applicationName + "', Action '" + action + "', Removing application data from map.");
				}
				AppLockingApplicationFrame.getAppsFailoverModeMap().remove(applicationName);
			}
		}
	}


	/**
	 * Reads one application's failover property and updates the map. It returns early and leaves
	 * the map unchanged when the configuration factory cannot be obtained, or when the globalData
	 * sheet or the property is absent.
	 */
	public void processApplicationFailoverModeProperty(String applicationName) {

		final String METHOD = "processApplicationFailoverModeProperty(String applicationName)";

		if (LOCATION.beDebug()) {
			LOCATION.debugT(METHOD, "Reading 'fail-over' mode property of application: '" + applicationName + "'");
		}

		ConfigurationHandlerFactory cfgHandlerFactory = null;
		ConfigurationHandler handler = null;

		try {
			cfgHandlerFactory = AppLockingApplicationFrame.getApplicationServiceContext().getCoreContext().getConfigurationHandlerFactory();
		} catch (TechnicalLockException technicalLockException) {
			LOCATION.traceThrowableT(Severity.ERROR, METHOD, "Cannot get application service context. Error: ", technicalLockException);
			return;
		}


		try {
			handler = cfgHandlerFactory.getConfigurationHandler();
			// A ConfigurationException from opening or reading jumps to the catch below, which
			// marks the entry for re-reading.
			Configuration globalAppsConfiguration = handler.openConfiguration(GLOBAL_APPS_PATH + "/" + applicationName, 0);
			Configuration appPropertiesConfiguration = existsConfiguration(globalAppsConfiguration, APP_GLOBAL_DATA_PROPERTY_SHEET);

			if (appPropertiesConfiguration == null) {
				if (LOCATION.beWarning()) {
					LOCATION.warningT(METHOD, "Application: '" + applicationName + "' does not contain '" + APP_GLOBAL_DATA_PROPERTY_SHEET + "' property sheet.");
				}
				return;
			}

			Properties globalDataProperties = appPropertiesConfiguration.getPropertySheetInterface().getProperties();
			String failoverPropertyValue = globalDataProperties.getProperty(FAILOVER_PROPERTY);

			if (failoverPropertyValue == null) {
				if (LOCATION.beWarning()) {
					LOCATION.warningT(METHOD, "Application: '" + applicationName + "' does not contain 'fail-over' mode property in its '" + APP_GLOBAL_DATA_PROPERTY_SHEET + "' property sheet. ");
				}
				return;
			}

			if (LOCATION.beDebug()) {
				LOCATION.debugT(METHOD, "The 'fail-over' mode property of application: '" + applicationName + "' is: " + failoverPropertyValue + ".");
			}

			// "DISABLE" or "Disable" also match, so the entry is removed. Any other text is stored
			// unchanged.
			if (failoverPropertyValue.equalsIgnoreCase(FAILOVER_PROPERTY_DEFAULT_VALUE)) {
				if(AppLockingApplicationFrame.getAppsFailoverModeMap().containsKey(applicationName)) {
					AppLockingApplicationFrame.getAppsFailoverModeMap().remove(applicationName);
				}
			} else {
				AppLockingApplicationFrame.getAppsFailoverModeMap().put(applicationName, failoverPropertyValue);
			}
		} catch (ConfigurationException cfgExc) {
			// Example: a stored mode "x" becomes "-x". With nothing stored, the value put is
			// "-disable".
			String oldApplicationFailoverMode = (String) AppLockingApplicationFrame.getAppsFailoverModeMap().get(applicationName);
			String excApplicationFailoverMode = null;
			if (oldApplicationFailoverMode != null) {
				excApplicationFailoverMode = NEGATIVE_PREFIX + oldApplicationFailoverMode;
			} else {
				excApplicationFailoverMode = NEGATIVE_PREFIX + FAILOVER_PROPERTY_DEFAULT_VALUE; 
			}
			if (LOCATION.beDebug()) {
				LOCATION.traceThrowableT(100, METHOD,
					"Cannot read the new 'fail-over' mode property of application: '" + applicationName + "'. " +
					"In appsFailoverModeMap we will store exceptional fail-over value '" + excApplicationFailoverMode + "' " +
					"indicating that it should be re-read again from configuration" , cfgExc);
			}

			AppLockingApplicationFrame.getAppsFailoverModeMap().put(applicationName, excApplicationFailoverMode);
		} finally {
			if (handler != null) {
				try {
					handler.closeAllConfigurations();
				} catch (ConfigurationException configExc) {
					LOCATION.traceThrowableT(Severity.ERROR, METHOD, "Error: ", configExc);
				}
			}
		}

	}

	/**
	 * Walks a slash-separated path below rootConfig one segment at a time. It returns null at the
	 * first missing segment and the last reached configuration otherwise, so an empty name yields
	 * rootConfig itself.
	 */
	private Configuration existsConfiguration(Configuration rootConfig, String configurationName) {
		final String METHOD = "existsConfiguration(Configuration rootConfig, String configurationName)";
		Configuration subConfig = rootConfig;
		StringTokenizer tokenizer = new StringTokenizer(configurationName, "/");
		String subConfigName;

		while (tokenizer.hasMoreElements()) {
			subConfigName = tokenizer.nextToken();
			try {
				if (subConfig.existsSubConfiguration(subConfigName)) {
					subConfig = subConfig.getSubConfiguration(subConfigName);
				}
				else {
					return null;
				}
			}
			catch (ConfigurationException cfgExc) {
				LOCATION.traceThrowableT(Severity.ERROR, METHOD, 
						"RootConfig '" + subConfig.getPath() +
						"', SubConfig '" + subConfigName + "', Error: ", cfgExc);
				// Wrapped as unchecked, so the caller's ConfigurationException handler does not
				// see it and no marked value is stored.
				throw new RuntimeException(cfgExc);
			}
		}
		return subConfig;
	}

}
