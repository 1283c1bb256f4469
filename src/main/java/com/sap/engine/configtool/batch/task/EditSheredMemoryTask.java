/*
 * Applies a batch edit to the shared memory properties of one configuration level. The level is
 * opened as template or instance level by the inherited template flag, at the path held by the
 * inherited properties object. go first restores the default for every name in the inherited
 * forDelete collection. It then sets each property whose key starts with "prop.", recording old
 * and new values in a sorted change log that is written once at the end. A failure on one property
 * only logs a warning and moves on, while a failure while opening the level ends the task with an
 * error.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.data.Property;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;
import com.sap.engine.lib.config.api.shm.ShmConfiguration;

import java.util.TreeSet;

/**
 * This task may be used for edit shared memory properties using batch install mode.
 */
public class EditSheredMemoryTask extends EditManagerPropertiesTask {
	
	public static final String NAME = "edit.shared.memory.properties";

	public EditSheredMemoryTask(){
		super(NAME);
	}

	public void go(ConfigurationHandlerFactory cfgFactory) {
		TreeSet<String> changes = new TreeSet<String>();
		Logger.logInfo("Starting edit shared memory properties task ..." , "ASJ.cft.000106");
		try {
			CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgFactory);
			// 30 opens the template level, 40 the instance level
			ConfigurationLevel level = factory.openConfigurationLevel(
					(template ? 30 : 40), properties.getPath());
			ShmConfiguration shm = level.getShmAccess();
			for (String name : forDelete) {
				try {
					// The current value is read before the restore so the change log records what
					// was replaced; the new value passed for a deletion is null.
					changes.add(Logger.getChangeLog("Shared memory parameter ", name, null,
							shm.getShmProperty(name).toString(), template, properties.getPath()));
					shm.restoreDefaultValue(name);
				} catch (ClusterConfigurationException e)	{
					Logger.logWarning("Can't delete property '" + name + "'.", "ASJ.cft.000107", e);			
				}
			}
			for (String name : properties.getProperties().keySet()) {
				try {
					// Keys must carry the prefix, e.g. "prop.X" sets the shared memory property
					// "X"; any other key is only warned about and skipped.
					if (name.startsWith("prop.")) {
						Property property = properties.getProperty(name);
						// name is reassigned so the change log, the setter and the warning in the
						// catch below all use the stripped name.
						name = name.substring("prop.".length());
						changes.add(Logger.getChangeLog("Shared memory parameter ", name, property.getValue(),
										shm.getShmProperty(name).toString(), template, properties.getPath()));
						shm.setShmProperty(name, property.getValue());
					} else {
						Logger.logWarning("Incorrect property '" + name + "'.", "ASJ.cft.000108");					
					}
				} catch (ClusterConfigurationException e)	{
					Logger.logWarning("Can't edit property '" + name + "'.", "ASJ.cft.000109", e);					
				}
			}
			// The TreeSet keeps the entries sorted and drops exact duplicates before they are
			// logged together.
			Logger.logChanges(changes, "ASJ.cft.000248");
			Logger.logInfo("Change shared table properties for " + properties.getPath() + " completed.", "ASJ.cft.000110");
			Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000111");
		} catch (Exception e) {
			Logger.logError("Failed to change shared table properties for " + properties.getPath() + ".", "ASJ.cft.000112", e);
		}
	}

	public boolean isTemplate() {
		return template;
	}

	public void setTemplate(boolean template) {
		this.template = template;
	}
}
