/*
 * Pairs a fixed name with a Properties object built at construction, either with no arguments or
 * from the given keys.
 */
package com.sap.engine.services.monitor.agent.server;

/**
 * A named set of properties.
 */
public class Section {
	private String name;
	private Properties properties;

	public Section(String name) {
		this.name = name;
		this.properties = new Properties();
	}

	public Section(String name, String[] keys) {
		this.name = name;
		this.properties = new Properties(keys);
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the held instance itself, so changes a caller makes to it are seen by every later
	 * caller.
	 */
	public Properties getProperties() {
		return properties;
	}

}
