/*
 * Creates, modifies or removes one named log formatter under the "log-formatters"
 * sub-configuration of the LogManager additional configuration at a given configuration level.
 * Task properties carry the formatter name, type, optional pattern, level id, level type and
 * action. go opens the level, chooses reset, modify or create, commits, and then logs a sorted set
 * of change messages. getAdditionalCfg sets the template flag that addPath reads, so it must run
 * before any change message is built.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.lib.Util;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.component.AdditionalConfiguration;
import com.sap.engine.lib.config.api.component.ManagerHandler;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;
import com.sap.exception.BaseException;

import java.util.Properties;
import java.util.TreeSet;

public class LogFormatterTask extends Task {
	public static final String NAME = "log.formatter";
	private String name;
	private String type;
	private String pattern;
	private String levelId;
	private String levelType;
	private String action;
	/**
	 * Derived from the level type in getAdditionalCfg rather than read from task properties;
	 * getTaskProperties does not export it.
	 */
	private boolean template;

	public LogFormatterTask() {
		super(NAME);
	}

	public LogFormatterTask(final String name) {
		super(NAME);
		this.name = name;
	}

	/**
	 * Appends the formatter name to the task name: a task built with name "Simple" reports
	 * "log.formatter.Simple", while one made with the no-argument constructor and given no
	 * properties reports "log.formatter.null".
	 */
	public String getUniqueName() {
		return NAME + "." + this.name;
	}

	public Properties getTaskProperties() {
		final Properties taskProps = new Properties();
		Util.setProperty(taskProps, "name", this.name);
		Util.setProperty(taskProps, "type", this.type);
		Util.setProperty(taskProps, "pattern", this.pattern);
		Util.setProperty(taskProps, "levelId", this.levelId);
		Util.setProperty(taskProps, "levelType", this.levelType);
		Util.setProperty(taskProps, "action", this.action);

		return taskProps;
	}

	public void setTaskProperties(final Properties taskProperties) {
		this.name = taskProperties.getProperty("name");
		this.type = taskProperties.getProperty("type");
		this.pattern = taskProperties.getProperty("pattern");
		this.levelId = taskProperties.getProperty("levelId");
		this.levelType = taskProperties.getProperty("levelType");
		this.action = taskProperties.getProperty("action");
	}

	/**
	 * Replaces the task properties with the given ones instead of merging them with the current ones.
	 * 
	 * @param taskProperties
	 */
	public void addTaskProperties(final Properties taskProperties) {
		setTaskProperties(taskProperties);
	}

	private AdditionalConfiguration getAdditionalCfg(final ConfigurationHandler cfgHandler) throws BaseException {
		final CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgHandler);
		// levelType is parsed as a decimal integer, and the level is opened with that type and
		// levelId.
		final ConfigurationLevel cfgLevel = factory.openConfigurationLevel(Integer.parseInt(this.levelType), this.levelId);

		// level type 30 denotes a template
		this.template = Integer.parseInt(this.levelType) == 30;
		final ManagerHandler managerHandler = cfgLevel.getManagerAccess();
		return managerHandler.getAdditionalConfiguration("LogManager", false);
	}

	/**
	 * Suffix for every change message, built from the template flag and levelId, so it reflects
	 * the level opened by the last getAdditionalCfg call.
	 */
	private String addPath() {
		return Logger.getPath(this.template, this.levelId, false);
	}

	/**
	 * Records a message only when the new value differs from the old one; for example, old "A" and
	 * current "B" for formatter X add "Type of log formatter X was changed from A to B" followed
	 * by the path suffix.
	 */
	private void addChange(final TreeSet<String> changes, final String name, final String oldParam, final String currentParam) {
		if (!currentParam.equals(oldParam)) {
			changes.add(name + " was changed from " + oldParam + " to " + currentParam + addPath());
		}
	}

	public void go(final ConfigurationHandlerFactory cfgFactory) {
		// A TreeSet keeps the messages sorted and drops duplicates before they are logged.
		final TreeSet<String> changes = new TreeSet<String>();
		Logger.logInfo("Starting log formatter task ...", "ASJ.cft.000140");

		ConfigurationHandler cfgHandler = null;
		try {
			cfgHandler = cfgFactory.getConfigurationHandler();
			final AdditionalConfiguration additionalCfg = getAdditionalCfg(cfgHandler);
			Configuration cfg = additionalCfg.getConfiguration();

			cfg = cfg.getSubConfiguration("log-formatters");

			// Only the exact text "action reset" removes the formatter; any other action falls
			// through to modify or create.
			if (this.action.equals("action reset")) { // remove formatter
				changes.add("Log formatter " + this.name + " was removed" + addPath());
				cfg.deleteConfiguration(this.name);

			}
			else {
				// check if the formatter exists
				if (cfg.existsSubConfiguration(this.name)) { // modify
					cfg = cfg.getSubConfiguration(this.name);
					cfg = cfg.getSubConfiguration("properties");
					final PropertySheet ps = cfg.getPropertySheetInterface();

					final String oldType = ps.getPropertyEntry("type").getValue().toString();
					addChange(changes, "Type of log formatter " + this.name, oldType, this.type);

					ps.getPropertyEntry("type").setValue(this.type);

					String oldPattern = "";
					// A missing pattern entry surfaces as an exception; oldPattern then holds the
					// text "null", and that text appears in the removal or change message.
					try { // see if there is pattern property
						oldPattern = ps.getPropertyEntry("pattern").getValue().toString();
					}
					catch (final Exception e) {
						oldPattern = "null";
					}

					if (this.pattern == null) { // remove pattern
						ps.deletePropertyEntry("pattern");
						changes.add("Pattern "
								+ oldPattern + " of log formatter " + this.name + " was removed" + addPath());
					}
					else { // modify,create pattern property
						// Sets the pattern when the entry exists; otherwise the lookup throws and
						// the entry is created instead.
						try {
							ps.getPropertyEntry("pattern").setValue(this.pattern);
						}
						catch (final Exception e) {
							ps.createPropertyEntry("pattern", this.pattern, null);
						}

						addChange(changes, "Pattern of log formatter " + this.name, oldPattern, this.pattern);
					}
				}
				else { // create
					// A new formatter gets a "properties" sub-configuration holding name, type
					// and, only when one is given, pattern.
					cfg = cfg.createSubConfiguration(this.name);
					// properties sub-configuration
					cfg = cfg.createSubConfiguration("properties", 1);

					final PropertySheet ps = cfg.getPropertySheetInterface();
					ps.createPropertyEntry("name", this.name, null);
					ps.createPropertyEntry("type", this.type, null);

					// For example, type "X" and pattern "%m" give " type - X, pattern - %m".
					String params = " type - " + this.type;
					if (this.pattern != null) {
						ps.createPropertyEntry("pattern", this.pattern, null);
						params += ", pattern - " + this.pattern;
					}

					changes.add("Log formatter " + this.name + " was created with parameters: " + params + addPath());
				}
			}

			// Messages are logged only after the commit succeeds; on a BaseException the collected
			// messages are dropped and only the error is logged.
			cfgHandler.commit();

			Logger.logChanges(changes, "ASJ.cft.000251");
			Logger.logInfo("Log formatter task completed.", "ASJ.cft.000141");
			Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000142");
		}
		catch (final BaseException e) {
			Logger.logError("Failed to change log formatter.", "ASJ.cft.000143", e);
		}
		finally {
			// Runs whether the task succeeded or failed, so opened configurations are released; a
			// failure here is logged but not rethrown.
			if (cfgHandler != null) {
				try {
					cfgHandler.closeAllConfigurations();
				}
				catch (final ConfigurationException ce) {
					Logger.logError("Failed to apply changes for log formatter.", "ASJ.cft.000144", ce);
				}
			}
		}
	}
}
