/*
 * Adds, updates or removes a log controller entry in the LogManager additional configuration of
 * one configuration level, through an offline configuration handler. setTaskProperties loads the
 * name, severity, numbered destinations, level and action. go opens the level and picks a branch
 * from the action and from whether the named controller exists. It collects readable change
 * messages, commits, then logs them. The template flag is set while the level is opened and read
 * when each message's path suffix is built, so the level must be opened before any message is
 * made.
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

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

public class LogControllerTask extends Task {

    public static final String NAME = "log.controller";
    /**
     * Controller name, which is also the name of its child configuration under "log-controllers".
     */
    private String name;
    private String severity;
    /**
     * Destination names, stored in the task properties as destination0, destination1 and so on.
     */
    private String[] destinations;
    private String levelId;
    private String levelType;
    private String action;
    /**
     * Set by getAdditionalCfg and read by addPath.
     */
    private boolean template;


    public LogControllerTask() {
        super(NAME);
        // Starts empty so go and getTaskProperties can read its length before any properties are
        // loaded.
        this.destinations=new String[0];
    }

    public LogControllerTask(String name) {
        super(NAME);
        this.name = name;
        this.destinations=new String[0];
    }

    /**
     * For a controller named "c" this gives "log.controller.c".
     */
    public String getUniqueName() {
        return NAME+"."+this.name;
    }

    public Properties getTaskProperties() {
        Properties taskProps = new Properties();
        Util.setProperty(taskProps, "name", this.name);
        Util.setProperty(taskProps, "effective-severity", this.severity);
        // The index becomes the key suffix, so {"a","b"} gives destination0=a and destination1=b,
        // the form setTaskProperties reads back.
        for (int i=0; i<this.destinations.length; i++) {
            Util.setProperty(taskProps, "destination"+i, this.destinations[i]);
        }
        Util.setProperty(taskProps, "levelId", this.levelId);
        Util.setProperty(taskProps, "levelType", this.levelType);
        Util.setProperty(taskProps, "action", this.action);
        return taskProps;
    }

    public void setTaskProperties(Properties taskProperties) {
        this.name = taskProperties.getProperty("name");
        this.severity = taskProperties.getProperty("effective-severity");
        int destCount = this.getDestinationCount(taskProperties);
        // With no destination keys the previous array is kept, which for a new task is the empty
        // array.
        if (destCount>0) {
            this.destinations = new String[destCount];
            for (int i=0; i<destCount; i++) {
                this.destinations[i] = taskProperties.getProperty("destination" + i);
            }
        }
        this.levelId = taskProperties.getProperty("levelId");
        this.levelType = taskProperties.getProperty("levelType");
        this.action = taskProperties.getProperty("action");
    }

    public void addTaskProperties(Properties taskProperties) {
        this.setTaskProperties(taskProperties);
    }

    /**
     * Counts keys by prefix only, so setTaskProperties needs them numbered from destination0
     * without gaps: with destination0 and destination2 the count is 2, and the second slot reads
     * destination1, which is null.
     */
    private int getDestinationCount(Properties props) {
        int res=0;
        Iterator iter = props.keySet().iterator();
        while(iter.hasNext()){
            String key = (String)iter.next();
            if (key.startsWith("destination")) {
                res++;
            }
        }
        return res;
    }
    
    
    /**
     * Opens the level given by levelType, which must parse as an integer, and levelId. It returns
     * the LogManager's additional configuration and also sets template, which addPath needs.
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
		// Path suffix naming the level, appended to every change message.
		return Logger.getPath(template, levelId, false);
	}

	private String getDestinations() {
    	String result="";
    	// Each name is followed by ", " and the last separator is cut off, so {"a","b"} gives "a,
    	// b"; callers reach this only when the array is non-empty.
    	for (String destination : destinations) {
			result+=destination+", ";
		}
    	return result.substring(0, result.length() - 2);
    }
    
    private void addChange(TreeSet<String> changes, String name, String oldParam, String currentParam){
    	// Records a message only on a real change: severity "Error" written over "Error" adds
    	// nothing.
    	if (!currentParam.equals(oldParam)) {
    		changes.add(name + " was changed from " + oldParam + " to " + currentParam +
    				addPath());
    	}
    }

    public void go(ConfigurationHandlerFactory cfgFactory) {
    	// The TreeSet keeps messages sorted and drops duplicates before they are logged.
    	TreeSet<String> changes = new TreeSet<String>();
        Logger.logInfo("Starting log controller task ...", "ASJ.cft.000130");
        ConfigurationHandler cfgHandler = null;
        try {
        	cfgHandler = cfgFactory.getConfigurationHandler();
        	Configuration cfg;
        	// Must run before any addPath call, since it sets template.
        	AdditionalConfiguration additionalCfg = getAdditionalCfg(cfgHandler);
            cfg = additionalCfg.getConfiguration();
            
            cfg = cfg.getSubConfiguration("log-controllers");
            
            // action must be non-null; "action reset all" removes the whole "log-controllers"
            // configuration, while "action reset" removes only the named controller.
            if (action.equals("action reset all")) {
            	changes.add("All Log controllers were removed" + addPath());
            	cfg.deleteConfiguration();
            } else if (action.equals("action reset")) {
            	changes.add("Log controller " + name +" was removed" + addPath());
            	cfg.deleteConfiguration(name);
            } else if (cfg.existsSubConfiguration(name)){
                cfg = cfg.getSubConfiguration(name);
                
                Configuration psCfg = cfg.getSubConfiguration("properties");
                PropertySheet ps = psCfg.getPropertySheetInterface();
                
                // !!! this code is sensible to the order of operations !!!
                String oldSeverity = ps.getPropertyEntry("effective-severity").getValue().toString();
                addChange(changes, "Severity of log controller " + this.name, oldSeverity, severity);
                // If the old value were read after this write, both values would match and the
                // change would go unrecorded.
                ps.getPropertyEntry("effective-severity").setValue(this.severity);
                
                // An empty destination list leaves any existing references untouched.
                if (this.destinations.length!=0) {
                	if (cfg.existsSubConfiguration("destination-refs")) {
                		cfg = cfg.getSubConfiguration("destination-refs");
                		this.modifyDestinationRefs(cfg);
                	} else {
                		cfg = cfg.createSubConfiguration("destination-refs");
                		this.createDestinationRefs(cfg, this.destinations);
                	}
                	// This message is recorded even when the new list equals the stored one.
                	changes.add("Destinations of log controller " + this.name + " were changed to - " + 
                			getDestinations() + addPath());
                }
            }  else {
				String param="";
            	// A new controller is a child named after it, holding a property sheet with name
            	// and severity, plus destination references when any are given.
            	cfg = cfg.createSubConfiguration(name);
                Configuration psCfg = cfg.createSubConfiguration("properties", 1);
                PropertySheet ps = psCfg.getPropertySheetInterface();
                ps.createPropertyEntry("name", this.name, null);
                ps.createPropertyEntry("effective-severity", this.severity, null);
                
                param+=" with severity - " + this.severity;
                
                if (this.destinations.length>0) {
                	cfg = cfg.createSubConfiguration("destination-refs");
                	this.createDestinationRefs(cfg, this.destinations);
                    param+=" and destinations - ";
                    param+=getDestinations();
                }
                changes.add("Log controller " + this.name + " was created" + 
                		param + addPath());
            }
            // Nothing persists until this commit; a BaseException before it skips the commit and
            // only logs the error.
            cfgHandler.commit();
            Logger.logChanges(changes, "ASJ.cft.000249");
            Logger.logInfo("Log controller task completed.", "ASJ.cft.000131");
            Logger.logInfo("In order for the changes to take effect, please restart the cluster.", "ASJ.cft.000132");
        } catch (BaseException e) {
            Logger.logError("Failed to change log controller.", "ASJ.cft.000133", e);
        } finally {
            // Runs after success and after failure, so the configurations opened through the
            // handler are released.
            if (cfgHandler != null) {
                try {
                    cfgHandler.closeAllConfigurations();
                } catch (ConfigurationException e) {
                    Logger.logError("Failed to apply changes for log controller.", "ASJ.cft.000134", e);
                }
            }
        }
    }
    

	/**
	 * Brings the stored references in line with destinations by set difference: with stored {a,b}
	 * and requested {b,c}, c is created, a is deleted and b is left as it is.
	 */
	private void modifyDestinationRefs(Configuration cfg) throws BaseException {
		String[] names = cfg.getAllSubConfigurationNames();
        Collection<String> newNames = new TreeSet<>(Arrays.asList(this. destinations));
		Collection<String> oldNames = new TreeSet<>(Arrays.asList(names));
		Collection<String> toCreate = new TreeSet<>(newNames);
		toCreate.removeAll(oldNames);
		String[] destNames = toCreate.toArray(new String[toCreate.size()]);
		this.createDestinationRefs(cfg, destNames);
		Collection<String> toDelete = new TreeSet<>(oldNames);
		toDelete.removeAll(newNames);
		destNames = toDelete.toArray(new String[toDelete.size()]);
		this.deleteDestinationRefs(cfg, destNames);
	}
	

	private void deleteDestinationRefs(Configuration cfg, String[] destNames) throws BaseException {
		for (String destName : destNames) {
			cfg.deleteConfiguration(destName);
		}
	}
	

	/**
	 * Each reference is a child named after the destination, with a property sheet holding that
	 * name and association-type LOG.
	 */
	private void createDestinationRefs(Configuration cfg, String[] destNames) throws BaseException {
		for (String destName : destNames) {
			Configuration newCfg = cfg.createSubConfiguration(destName);
			newCfg = newCfg.createSubConfiguration("properties", 1);
			PropertySheet ps = newCfg.getPropertySheetInterface();
			ps.createPropertyEntry("name", destName, null);
			ps.createPropertyEntry("association-type", "LOG", null);
		}
	}
}
