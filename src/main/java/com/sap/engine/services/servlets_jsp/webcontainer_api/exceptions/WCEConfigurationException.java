package com.sap.engine.services.servlets_jsp.webcontainer_api.exceptions;

/**
 * A web module's configuration, or the web modules an extension owns, cannot be read or changed.
 */
public class WCEConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public WCEConfigurationException(String message) {
		super(message);
	}

	public WCEConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
