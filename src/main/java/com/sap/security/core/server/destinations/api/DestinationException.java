package com.sap.security.core.server.destinations.api;

/**
 * A destination could not be created, read, stored or removed.
 */
public class DestinationException extends Exception {

	private static final long serialVersionUID = 1L;
}
