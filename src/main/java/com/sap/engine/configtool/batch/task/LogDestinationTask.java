/*
 * Adds, updates or removes a log destination entry in the LogManager additional configuration of
 * one configuration level, in the same way as the log controller task. setTaskProperties loads
 * name, severity, type, count, limit, the optional pattern and formatter, the level and the
 * action. go opens the level, then deletes the named destination, updates its property sheet and
 * formatter reference, or creates it. Change messages go into a sorted set; after commit they are
 * logged, each ending with a path suffix built from the template flag set when the level was
 * opened. Formatter reference changes are applied but not recorded as messages.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.configtool.lib.Util;
import com.sap.engine.configtool.log.Logger;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.config.api.CommonClusterFactory;
import com.sap.engine.lib.config.api.ConfigurationLevel;
import com.sap.engine.lib.config.api.component.AdditionalConfiguration;
import com.sap.engine.lib.config.api.component.ManagerHandler;
import com.sap.engine.lib.config.api.offline.OfflineClusterConfiguration;
import com.sap.exception.BaseException;

import java.util.Properties;
import java.util.TreeSet;

public class LogDestinationTask extends Task {

    public static final String NAME = "log.destination";
    private String name;
    private String severity;
    private String type;
    /**
     * count and limit are kept and written as strings, without parsing.
     */
    private String count;
    private String limit;
    /**
     * pattern and formatter are optional; null means the pattern entry or the formatter reference
     * should be absent.
     */
    private String pattern;
    private String formatter;
    private String levelId; 
    private String levelType; 
    private String action;
    /**
     * Set by getAdditionalCfg and read by addPath.
     */
    private boolean template;


    public LogDestinationTask() {
        super(NAME);
    }

    public LogDestinationTask(String name) {
        super(NAME);
        this.name = name;
    }

    /**
     * For a destination named "d" this gives "log.destination.d".
     */
    public String getUniqueName() {
        return NAME + "." + this.name;
    }

    public Properties getTaskProperties() {
        // Most keys match the property sheet entry names; levelId, levelType and action only steer
        // go.
        Properties taskProps = new Properties();
        Util.setProperty(taskProps, "name", this.name);
        Util.setProperty(taskProps, "effective-severity", this.severity);
        Util.setProperty(taskProps, "type", this.type);
        Util.setProperty(taskProps, "count", this.count);
        Util.setProperty(taskProps, "limit", this.limit);
        Util.setProperty(taskProps, "pattern", this.pattern);
        Util.setProperty(taskProps, "formatter", this.formatter);
        Util.setProperty(taskProps, "levelId", this.levelId);
        Util.setProperty(taskProps, "levelType", this.levelType);
        Util.setProperty(taskProps, "action", this.action);
        return taskProps;
    }

    public void setTaskProperties(Properties taskProperties) {
        this.name = taskProperties.getProperty("name");
        this.severity = taskProperties.getProperty("effective-severity");
        this.type = taskProperties.getProperty("type");
        this.count = taskProperties.getProperty("count");
        this.limit = taskProperties.getProperty("limit");
        this.pattern = taskProperties.getProperty("pattern");
        this.formatter = taskProperties.getProperty("formatter");
        this.levelId = taskProperties.getProperty("levelId");
        this.levelType = taskProperties.getProperty("levelType");
        this.action = taskProperties.getProperty("action");
    }

    public void addTaskProperties(Properties taskProperties) {
        this.setTaskProperties(taskProperties);
    }
    
    /**
     * Opens the level given by levelType, which must parse as an integer, and levelId, and sets
     * template as a side effect before any message is built.
     */
    private AdditionalConfiguration getAdditionalCfg(ConfigurationHandler cfgHandler) throws BaseException {
		CommonClusterFactory factory = OfflineClusterConfiguration.getClusterFactory(cfgHandler);
		ConfigurationLevel cfgLevel = factory.openConfigurationLevel(Integer.parseInt(this.levelType), this.levelId);
		// level type 30 denotes a template level
		template = Integer.parseInt(this.levelType)==30;
		ManagerHandler managerHandler = cfgLevel.getManagerAccess();
		return managerHandler.getAdditionalConfiguration("LogManager", false);
	}
    
    private String addPath() {
		return Logger.getPath(template, levelId, false);
	}
    
    private void addChange(TreeSet<String> changes, String name, String oldParam, String currentParam){
    	// Count "10" written over a stored "10" adds nothing, while "20" adds "Count of log
    	// destination d was changed from 10 to 20" plus the path.
    	if (!currentParam.equals(oldParam)) {
    		changes.add(name + " was changed from " + oldParam + " to " + currentParam + addPath());
    	}
    }

    public void go(ConfigurationHandlerFactory cfgFactory) {
    	TreeSet<String> changes = new TreeSet<String>();
        Logger.logInfo("Starting log destination task ...", "ASJ.cft.000135");
        ConfigurationHandler cfgHandler = null;
        try {
            cfgHandler = cfgFactory.getConfigurationHandler();
            Configuration cfg;
            AdditionalConfiguration additionalCfg = getAdditionalCfg(cfgHandler);
            cfg = additionalCfg.getConfiguration();

            cfg = cfg.getSubConfiguration("log-destinations");

            // action must be non-null; only "action reset" deletes, and any other value updates or
            // creates.
            if (action.equals("action reset")) {
            	changes.add("Log destination " + name + " was removed" + addPath());
            	cfg.deleteConfiguration(name);
            }
            else if (cfg.existsSubConfiguration(name)) {
                cfg = cfg.getSubConfiguration(name);
                // Runs on the destination's own configuration, before cfg is moved down to its
                // properties.
                modifyFormatterRef(cfg);
                cfg = cfg.getSubConfiguration("properties");
                PropertySheet ps = cfg.getPropertySheetInterface();
                
                // Each old value is read before its write below, so the comparison sees the stored
                // value; unlike pattern, these four entries are read with no fallback.
                String oldSeverity = ps.getPropertyEntry("effective-severity").getValue().toString();
                addChange(changes, "Severity of log destination " + this.name, oldSeverity, severity);
                String oldType = ps.getPropertyEntry("type").getValue().toString();
                addChange(changes, "Type of log destination " + this.name, oldType, type);
                String oldCount = ps.getPropertyEntry("count").getValue().toString();
                addChange(changes, "Count of log destination " + this.name, oldCount, count);
                String oldLimit = ps.getPropertyEntry("limit").getValue().toString();
                addChange(changes, "Limit of log destination " + this.name, oldLimit, limit);

                // All four values are written even when unchanged.
                ps.getPropertyEntry("effective-severity").setValue(this.severity);
                ps.getPropertyEntry("type").setValue(this.type);
                ps.getPropertyEntry("count").setValue(this.count);
                ps.getPropertyEntry("limit").setValue(this.limit);
                
                // An existing destination may have no "pattern" entry; oldPattern then stays null.
                String oldPattern = null;
                try {
                	oldPattern = ps.getPropertyEntry("pattern").getValue().toString();
                } catch (NameNotFoundException e) {
                	// the destination was created without a pattern
                }
                // Three cases: a null request removes any stored pattern, a missing stored pattern
                // is created, and otherwise the stored one is overwritten.
                if (this.pattern==null) {
                	if (oldPattern != null) {
                	ps.deletePropertyEntry("pattern");
                	changes.add("Pattern " + oldPattern + " of log destination " + this.name + " was removed" +
                			addPath());
                	}
                } else if (oldPattern == null) {
                	ps.createPropertyEntry("pattern", this.pattern, null);
                	// With no stored pattern the message reads "changed from null to" the new
                	// pattern.
                	addChange(changes, "Pattern of log destination " + this.name, oldPattern, this.pattern);
                } else {
                	ps.getPropertyEntry("pattern").setValue(this.pattern);
                    addChange(changes, "Pattern of log destination " + this.name, oldPattern, this.pattern);
                }
            } else {
            	// A new destination gets its formatter reference first, if any, then a property
            	// sheet with name, severity, type, count, limit and the optional pattern.
            	cfg = cfg.createSubConfiguration(this.name);
            	createFormatterRef(cfg);
                cfg = cfg.createSubConfiguration("properties", 1);
                PropertySheet ps = cfg.getPropertySheetInterface();
                ps.createPropertyEntry("name", this.name, null);
                ps.createPropertyEntry("effective-severity", this.severity, null);
                ps.createPropertyEntry("type", this.type, null);
                ps.createPropertyEntry("count", this.count, null);
                ps.createPropertyEntry("limit", this.limit, null);
                String params = "severity - " + severity + ", type - " + type + ", count - " + count +
						", limit - " + limit;
                if (this.pattern!=null) {
                	ps.createPropertyEntry("pattern", this.pattern, null);
                	params += ", pattern - " +pattern;
                }
                // For example, "Log destination d was created with parameters: severity - Info,
                // type - FileLog, count - 5, limit - 1000" plus the path.
                changes.add("Log destination " + this.name + " was created with parameters: " + params + 
                		addPath());
            }
            // Nothing persists until this commit; a BaseException before it skips the commit and
            // only logs the error.
            cfgHandler.commit();
            Logger.logChanges(changes, "ASJ.cft.000250");
            Logger.logInfo("Log destination task completed.", "ASJ.cft.000136");
            Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000137");
        } catch (BaseException e) {
            Logger.logError("Failed to change log destination.", "ASJ.cft.000138", e);
        } finally {
            // Runs after success and after failure, so the configurations opened through the
            // handler are released.
            if (cfgHandler != null) {
                try {
                    cfgHandler.closeAllConfigurations();
                } catch (ConfigurationException e) {
                    Logger.logError("Failed to apply changes for log destination.", "ASJ.cft.000139", e);
                }
            }
        }
    }


	/**
	 * An existing reference is deleted when formatter is null and renamed to it otherwise; with no
	 * reference, createFormatterRef is called, which does nothing for a null formatter.
	 */
	private void modifyFormatterRef(Configuration cfg) throws BaseException {
		if (cfg.existsSubConfiguration("formatter-ref")) {
			if (formatter==null) {
				cfg.deleteConfiguration("formatter-ref");
			} else {
				Configuration newCfg = cfg.getSubConfiguration("formatter-ref");
				newCfg = newCfg.getSubConfiguration("properties");
				PropertySheet ps = newCfg.getPropertySheetInterface();
				ps.getPropertyEntry("name").setValue(formatter);
			}
		} else {
			createFormatterRef(cfg);
		}
	}


	/**
	 * Builds "formatter-ref" with a property sheet holding only the formatter name; returns
	 * without changes when formatter is null.
	 */
	private void createFormatterRef(Configuration cfg) throws BaseException {
		if (formatter==null) {
			return;
		}
		Configuration newCfg;
		newCfg = cfg.createSubConfiguration("formatter-ref");
		newCfg = newCfg.createSubConfiguration("properties", 1);
		PropertySheet ps = newCfg.getPropertySheetInterface();
		ps.createPropertyEntry("name", formatter, null);
	}
}
