/*
 * Carries one configuration change from the request handler to the event handler, which dispatches
 * on the type code passed to the base class. Each constructor fills a different subset of the
 * fields and leaves the rest null. Which getters are meaningful therefore depends on the type.
 */
package com.sap.engine.webadmin.handler.configuration;

import com.sap.engine.webadmin.control.EventBase;

public class ConfigurationEvent extends EventBase {

	/**
	 * Type codes given to the base constructor; the event handler compares getType() against these
	 * values.
	 */
	public static final int CREATE_SUBCONFIGURATION = 0;
	public static final int DELETE_SUBCONFIGURATION = 1;
	public static final int CREATE_CONFIG_ENTRY = 2;
	public static final int DELETE_CONFIG_ENTRY = 3;
	public static final int CHANGE_CONFIG_ENTRY = 4;
	public static final int CREATE_FILE_ENTRY = 5;
	public static final int DELETE_FILE_ENTRY = 6;
	
	private String configurationName = null;
	private String parentConfiguration = null;
	private String configEntry = null;
	private String fileEntry = null;
	private Object value = null;
	
	/**
	 * For creating or changing an entry; the value arrives already converted from its string form,
	 * and the parent and file fields stay null.
	 */
	public ConfigurationEvent(int type, String configurationName, String configEntry, Object value) {
		super(type);
		this.configurationName = configurationName;
		this.configEntry = configEntry;
		this.value = value;
	}
	
	/**
	 * For deleting an entry: the entry name comes before the configuration name, the reverse of
	 * the first constructor, and the flag files it as a file or a config entry.
	 */
	public ConfigurationEvent(int type, String entry, String configurationName, boolean isFile) {
		super(type);
		if (isFile) {
			this.fileEntry = entry;
		} else {
			this.configEntry = entry;
		}
		this.configurationName = configurationName;
	}
	
	/**
	 * For creating or deleting a configuration; a null parent makes the event handler create a
	 * root configuration.
	 */
	public ConfigurationEvent(int type, String parentConfiguration, String configurationName) {
		super(type);
		this.parentConfiguration = parentConfiguration;
		this.configurationName = configurationName;
	}
	
	public String getConfigEntry() {
		return configEntry;
	}
	
	public String getConfigurationName() {
		return configurationName;
	}
	
	public Object getValue() {
		return value;
	}
	
	public String getParentConfiguration() {
		return parentConfiguration;
	}
	
	public String getFileEntry() {
		return fileEntry;
	}
	
	/**
	 * Names the class that is to process this event, so events of this class reach
	 * ConfigurationEventHandler.
	 */
	public String getEventHandlerMapping() {
		return "com.sap.engine.webadmin.handler.configuration.ConfigurationEventHandler";
	}
}
