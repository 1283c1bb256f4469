/*
 * Base type for batch tasks: each subclass exports and imports its settings as Properties and
 * performs its work in go against a ConfigurationHandlerFactory.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.util.Properties;

public abstract class Task {
	public static final String YES = "yes";
	public static final String TRUE = "true";
	protected String name;
	protected Properties dbProperties;

	protected Task(final String name) {
		this.name = name;
	}

	public abstract Properties getTaskProperties();

	public abstract void setTaskProperties(final Properties taskProperties);
	/*
	 * Merges the given properties into the current task properties.
	 */
	public void addTaskProperties(final Properties taskProperties) {

		// Current properties are read first and the given ones are put over them, so on a shared
		// key the given value wins before the result is re-applied.
		final Properties props = getTaskProperties();
		props.putAll(taskProperties);
		setTaskProperties(props);
	}

	public abstract void go(final ConfigurationHandlerFactory cfgFactory);

	public String getName() {
		return this.name;
	}

	/**
	 * Defaults to the task name; subclasses may override it to add a suffix.
	 */
	public String getUniqueName() {
		return this.name;
	}

	public void setDBProperties(final Properties dbProperties) {
		this.dbProperties = dbProperties;
	}
}
