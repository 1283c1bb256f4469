/*
 * Switches the startup mode of one instance between SAFE and NORMAL and sets its startup action,
 * working through the offline cluster configuration at the instance level. The action defaults to
 * "NONE" and is exported only when it differs from that default. A null action never replaces the
 * current one. Change messages are logged only after both startup-mode calls return without an
 * exception.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;

import java.util.Properties;

public class SafeModeTask extends Task {
	public static final String NAME = "safe.mode";
	private static final String INSTANCE_ID_KEY = "instance.id", SAFE_MODE_KEY = "safe.mode", RUN_ACTION= "run.action";
	private String instanceID;
	private boolean safeMode;
	private String action = "NONE";


	public SafeModeTask() {
		super(NAME);
	}

	public Properties getTaskProperties() {
		final Properties result = new Properties();
		// Exports safe mode as "yes" or "no", which setTaskProperties reads back as true and
		// false.
		result.setProperty(SAFE_MODE_KEY, this.safeMode ? "yes" : "no");
		result.setProperty(INSTANCE_ID_KEY, this.instanceID);
		if (!"NONE".equals(this.action)) {
			result.setProperty(RUN_ACTION,this.action);
		}
		return result;
	}

	public void setTaskProperties(final Properties taskProperties) {
		String safeMode = taskProperties.getProperty(SAFE_MODE_KEY);
		// A case-insensitive "yes" or "true" turns safe mode on; any other value, including a
		// missing key, turns it off.
		setSafeMode( Task.YES.equalsIgnoreCase(safeMode) || Task.TRUE.equalsIgnoreCase(safeMode));

		setInstanceID(taskProperties.getProperty(INSTANCE_ID_KEY));

		// A missing run.action leaves the current action unchanged rather than resetting it to
		// "NONE".
		setAction(taskProperties.getProperty(RUN_ACTION));
	}

	public void go(final ConfigurationHandlerFactory cfgFactory) {
		Logger.logInfo("Starting safe mode task ...", "ASJ.cft.000153");
		try {
			final CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgFactory);
			// level type 40 denotes an instance
			ConfigurationLevel level = factory.openConfigurationLevel(40, this.instanceID);
			//always set NORMAL startup mode with action NONE, so even if the action was RUN_ACTION before now a reset to NONE will 
			//be performed
			level.setStartupMode("NORMAL","NONE");
			level.setStartupMode(this.safeMode ? "SAFE"
											  : "NORMAL",this.action);

			// Only the message for switching safe mode on names the instance.
			if (this.safeMode) {
				Logger.logChanges("Safe mode was switched on for Instance - " + this.instanceID, "ASJ.cft.000253");
			}
			else {
				Logger.logChanges("Safe mode was switched off", "ASJ.cft.000254");
			}
			Logger.logInfo("Safe mode task completed.", "ASJ.cft.000154");
			Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000155");
		}
		catch (final Exception e) {
			Logger.logError("Failed to change safe mode.", "ASJ.cft.000156", e);
		}
	}

	public String getInstanceID() {
		return this.instanceID;
	}

	public void setInstanceID(final String instanceID) {
		this.instanceID = instanceID;
	}

	public boolean getSafeMode() {
		return this.safeMode;
	}

	public void setSafeMode(final boolean safeMode) {
		this.safeMode = safeMode;
	}
	
	public void setAction(final String action) {
		if (action != null) {
			this.action = action;
		}
	}

}
