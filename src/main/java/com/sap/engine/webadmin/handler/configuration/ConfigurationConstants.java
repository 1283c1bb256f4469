/*
 * Attribute keys for the configuration pages: the configuration tree cached in the session, plus
 * the current configuration, its entry and file name lists, and the selected entry and value set
 * on requests.
 */
package com.sap.engine.webadmin.handler.configuration;

public interface ConfigurationConstants {
	public static final String CONFIGURATION_TREE = "configuration.tree";
	public static final String CONFIG_ENTRIES = "configuration.current.entries";
	public static final String FILE_ENTRIES = "configuration.current.files";
	public static final String CURRENT_CONFIGURATION = "configuration.current";
	public static final String CURRENT_CONFIG_ENTRY = "configurationn.current.entry.current";
	public static final String CURRENT_CONFIG_ENTRY_VALUE = "configurationn.current.entry.current.value";
}
