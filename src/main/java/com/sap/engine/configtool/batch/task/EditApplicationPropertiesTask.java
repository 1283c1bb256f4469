/*
 * Edits the properties of one deployed application on a template or instance level. The path must
 * read level/vendor/application and is split at its first two slashes. The inherited
 * editProperties applies properties and forDelete to the application's property sheet.
 * getChangesMap then gives each change name with a reset flag, which becomes one log line, and
 * applyChanges commits. Any exception after the split is logged, not rethrown.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.component.ApplicationHandler;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Editor task for application properties editing 
 * 
 * 
 */
public class EditApplicationPropertiesTask extends EditManagerPropertiesTask {
	
	public static final String NAME = "edit.application.properties"; //$NON-NLS-1$
	
	/**
	 * Main constructor. Sets required task name.
	 */
	public EditApplicationPropertiesTask() {
		super(NAME);
	}
	
	/**
	 * Core logic for task execution. Calls task sub-methods for actual execution
	 * of external task dependencies. Logs changes
	 * 
	 * @param cfgFactory the configuration handler factory 
	 */
	@Override
	public void go(ConfigurationHandlerFactory cfgFactory) {
		TreeSet<String> changes = new TreeSet<String>();
		Logger.logInfo("Starting edit application properties task ...", "ASJ.cft.000077");
		String path = properties.getPath();
		// For example, "ID1/acme/myapp" gives level ID1, vendor acme and application myapp, and
		// the application part may hold more slashes. A path with fewer than two slashes makes
		// substring throw here, before the try.
		int i = path.indexOf("/");
		String levelName = path.substring(0, i);
		path = path.substring(i + 1);
		i = path.indexOf("/");
		String vendorName = path.substring(0, i);
		String applicationName = path.substring(i + 1);

		try {
		    CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgFactory);
		    // 30 - template level, 40 - instance level
		    ConfigurationLevel level = factory.openConfigurationLevel((template ? 30 : 40), levelName);
		    ApplicationHandler appHandler = level.getApplicationAccess();
		    ComponentProperties appProperties = appHandler.getApplicationProperties(applicationName, vendorName, false);
		    
			editProperties(appProperties, appProperties.getPropertySheet(), properties, forDelete);
			TreeMap<String, Boolean> changesMap = getChangesMap();
			Iterator<String> mapNames = changesMap.keySet().iterator();
			
			while (mapNames.hasNext()) {
			    String mapName = mapNames.next();
				// The reset flag and destination text go to Logger.getPath to build the suffix for
				// this change's log line.
				boolean reset = changesMap.get(mapName).booleanValue();
				String destination = Logger.getPath(template,
						levelName + ", vendor - " + vendorName + ", application  - " + applicationName, reset);
				changes.add(mapName + destination);
			}
			// Committed only after all edits and log lines are built.
			appProperties.applyChanges();
			Logger.logChanges(changes, "ASJ.cft.000245");
			Logger.logInfo("Change application properties for " + properties.getPath() + " completed.", "ASJ.cft.000078");
			Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000079");
		} catch (Exception e) {
			Logger.logError("Failed to change application properties for " + properties.getPath() + ".", "ASJ.cft.000080", e);
		}	
	}
	
	/**
	 * Reads and writes the inherited template field, which picks level 30 or 40 in go.
	 */
	@Override
	public boolean isTemplate() {
		return template;
	}

	@Override
	public void setTemplate(boolean template) {
		this.template = template;
	}
}
