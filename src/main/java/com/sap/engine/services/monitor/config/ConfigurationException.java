package com.sap.engine.services.monitor.config;

/**
 * A monitor configuration group or its customization is not valid.
 */
public class ConfigurationException extends Exception {

	public ConfigurationException(String message) {
		super(message);
	}

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}

	public ConfigurationException(Throwable cause) {
		super(cause);
	}

}
