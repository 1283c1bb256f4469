package com.sap.engine.services.orpersistence.container.exceptions;

/**
 * The OR persistence container cannot give a persistence unit's resource: the application's units
 * are not consistent, not deployed or started, or the service is stopped.
 */
public class ResourceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResourceException(String message) {
		super(message);
	}

	public ResourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
