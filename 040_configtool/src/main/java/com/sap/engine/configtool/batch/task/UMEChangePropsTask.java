/*
 * Writes user-supplied properties into the property sheet of the com.sap.security.core.ume.service
 * configuration under cluster_data/server/cfg/services. setTaskProperties stores them,
 * getTaskProperties hands back a copy, and go opens the configuration with mode 1, sets each
 * entry's value, commits, then closes all configurations on the handler.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.util.Enumeration;
import java.util.Properties;

public class UMEChangePropsTask extends Task {
	/**
	 * Stays null until setTaskProperties is called; go then returns at once and getTaskProperties
	 * returns null.
	 */
	Properties _newProps = null;
	private static final String NAME = "change.ume.props";
	
	public UMEChangePropsTask() {
		super(NAME);
	}

	public Task newInstance() {
		return new UMEChangePropsTask();
	}
	
	public Properties getTaskProperties() {
		if (_newProps == null)
			return null;
		
		// Entries are put one by one into a new Properties object, so adding or removing keys on
		// the result leaves _newProps unchanged.
		Enumeration keys	= _newProps.keys();
		Properties props	= new Properties();
		
		while (keys.hasMoreElements()) {
			String key		= (String) keys.nextElement();
			props.put(key, _newProps.get(key));
		}
		
		return props;
	}

	/**
	 * Sets user supplied custom properties
	 * @param props
	 */
	public void setTaskProperties(Properties props) {
		_newProps = props;
	}

	public void go(ConfigurationHandler handler) {
		if (_newProps == null) {
			return;
		}
		try {
			//reaches com.sap.security.core.ume.service configuration
			Configuration cfg = handler.openConfiguration("cluster_data", 1);
			Configuration serverConfig = cfg.getSubConfiguration("server");
			Configuration cfgConfig = serverConfig.getSubConfiguration("cfg");
			Configuration servicesConfig = cfgConfig.getSubConfiguration("services");
			Configuration subConfig = servicesConfig.getSubConfiguration("com.sap.security.core.ume.service");
			
			fireInfoLog("Start saving properties for com.sap.security.core.ume.service\n");
			
			//property sheet in the configuration
			PropertySheet propSheet = subConfig.getPropertySheetInterface();
			
			for (Enumeration en = _newProps.keys(); en.hasMoreElements();) {
				String key = (String) en.nextElement();
				String value = (String) _newProps.get(key);
				// getPropertyEntry is used without creating entries, so a key missing from the
				// sheet throws, ends the loop and skips the commit.
				PropertyEntry pe = propSheet.getPropertyEntry(key);
				pe.setValue(_newProps.get(key));
			}			
			
			//commit
			handler.commit();
			fireInfoLog("Properties successfully stored for com.sap.security.core.ume.service\n");	
		} catch (Exception e) {
			fireCriticalLog("Error when saving properties for com.sap.security.core.ume.service\n", e);
		} finally {
            try {
                // Runs after success or failure; an error here is only a warning.
                handler.closeAllConfigurations();
            } catch (Exception e) {
                fireWarningLog("Error when closing configuration handler", e);
            }
		}
	}
}
