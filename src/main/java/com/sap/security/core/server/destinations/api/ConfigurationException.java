package com.sap.security.core.server.destinations.api;

/**
 * The settings of a destination do not give a connection.
 */
public class ConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;
}
