/*
 * Fans configuration change events out to content update listeners through one shared instance:
 * configurationChanged ignores the event's details and calls notifyListenersFinal, which calls
 * contentDeployed on each listener in the order added.
 */
package com.sap.engine.services.appadmin.content.event;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;

import java.util.ArrayList;

public class ConfigurationUpdateDispatcher implements ConfigurationChangedListener {

	/**
	 * Null listeners are dropped at registration, but duplicates are kept, so a listener added
	 * twice is notified twice.
	 */
	private ArrayList<ContentUpdateListener> listeners = new ArrayList<ContentUpdateListener>();
	
	private static final ConfigurationUpdateDispatcher instance = new ConfigurationUpdateDispatcher();
	

	private ConfigurationUpdateDispatcher() {
		
	}
	
	public static ConfigurationUpdateDispatcher getInstance() {
		return instance;
	}

	public void configurationChanged(ChangeEvent e) {
		notifyListenersFinal();
	}
	
	public void addContentUpdateListener(ContentUpdateListener l) {
		if (l != null) {
			listeners.add(l);
		}
	}
	
	public void notifyListenersFinal() {
		for (ContentUpdateListener l : listeners) {
			l.contentDeployed();
		}
	}
}
