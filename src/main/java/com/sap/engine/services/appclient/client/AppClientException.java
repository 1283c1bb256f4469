package com.sap.engine.services.appclient.client;

/**
 * An unchecked failure of the application client launcher: injection into the client's classes,
 * lookups of its environment, persistence units and the login.
 */
public class AppClientException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public AppClientException(String message) {
		super(message);
	}

	public AppClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
