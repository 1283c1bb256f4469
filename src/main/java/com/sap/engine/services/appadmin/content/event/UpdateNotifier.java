/*
 * Records a content update time as the entry "time" in the configuration
 * appadmin/contentUpdateTime, creating the root and subconfiguration on first use.
 * changeConfiguration first tries updateConfiguration; when that finds no path it calls
 * createConfiguration and then updates again. Each private step commits its own changes and closes
 * all configurations of the handler in a finally block, so no configuration stays open between
 * calls. Configuration errors are wrapped in ACAException.
 */
package com.sap.engine.services.appadmin.content.event;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.appadmin.ACAException;
import com.sap.engine.services.appadmin.Logger;

public class UpdateNotifier {
	
	public static final String APPADMIN_ROOT_NAME = "appadmin";
	
	public static final String APPADMIN_CONFIG_NAME = "contentUpdateTime";
	
	public static final String APPADMIN_CONFIG_FULL_NAME = APPADMIN_ROOT_NAME+"/"+APPADMIN_CONFIG_NAME;

	private ConfigurationHandler configurationHandler;
	
	public UpdateNotifier(ConfigurationHandler configurationHandler) {	
		this.configurationHandler = configurationHandler;
	}
	
	private void createConfiguration() throws ACAException {
		if (Logger.beDebug()) {
			Logger.debug("Create ACA configuration handler");
		}
		
		try {
			Configuration appadminRoot = null;

			if (Logger.beDebug()) {
				Logger.debug("Start creating  \""+APPADMIN_ROOT_NAME+"\" configuration root....");
			}
			try {
				appadminRoot = configurationHandler.createRootConfiguration(APPADMIN_ROOT_NAME);
			} catch (NameAlreadyExistsException e) {
				if (Logger.beDebug()) {
					Logger.debug("\""+APPADMIN_ROOT_NAME+"\" configuration root exists");
				}
				// If the root already exists it is opened instead, so repeated creation does not
				// fail.
				appadminRoot = configurationHandler.openConfiguration(APPADMIN_ROOT_NAME, 1);
			} 
			
			try {
				if (appadminRoot != null) {
					// An existing subconfiguration is tolerated by the catch below, so
					// createConfiguration can run again after a partial earlier run.
					appadminRoot.createSubConfiguration(APPADMIN_CONFIG_NAME, 0);
				}
			} catch (NameAlreadyExistsException e) {
				if (Logger.beDebug()) {
					Logger.debug(" \""+(APPADMIN_ROOT_NAME+"/"+APPADMIN_CONFIG_NAME)+"\" configuration already exists");
				}
			}
			
			configurationHandler.commit();
						
			if (Logger.beDebug()) {
				Logger.debug("Creating of \""+APPADMIN_ROOT_NAME+"\" configuration finished successfully.");
			}
					
		} catch (ConfigurationException e) {
			Logger.exception(e);
			throw new ACAException(e);
		} finally {
			try {
				configurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				Logger.exception(e);
			}
		}
		
	}
	
	/**
	 * Synchronized so two callers on this notifier cannot both find the path missing and create it
	 * at the same time. The result of the second updateConfiguration is not checked.
	 */
	public synchronized void changeConfiguration(long updateTime) throws ACAException {
		if (!updateConfiguration(updateTime)) {
			createConfiguration();
			updateConfiguration(updateTime);
		}
	}
	
	private boolean updateConfiguration(long updateTime) throws ACAException {
		
		Configuration conf = null;
		try {
			// NameNotFoundException from this open means the path does not exist yet and yields
			// false, which makes changeConfiguration create it.
			conf = configurationHandler.openConfiguration(APPADMIN_CONFIG_FULL_NAME, 1);
			if (conf != null) {
				try {
					String time = null;
					try {
						// Reading the entry raises NameNotFoundException when it is missing, which
						// sends control to addConfigEntry instead of modifyConfigEntry.
						time = (String)conf.getConfigEntry("time");
						conf.modifyConfigEntry("time", String.valueOf(updateTime));
					} catch (NameNotFoundException nameEx) {
						// adding the timestamp if no one is added
						conf.addConfigEntry("time", String.valueOf(updateTime));
					}
					
					configurationHandler.commit();
				} catch (ConfigurationException e) {
					throw new ACAException(e);
				}
				return true;
			} 
		} catch (NameNotFoundException e) {
			return false;
		} catch (ConfigurationException e) {
			throw new ACAException(e);
		} finally {
			try {
				configurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				Logger.exception(e);
			}
		}
		
		// Reached only when openConfiguration returns null.
		return false;
	}
	
	
}
