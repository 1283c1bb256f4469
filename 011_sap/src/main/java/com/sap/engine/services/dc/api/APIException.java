package com.sap.engine.services.dc.api;

/**
 * A request to the Deploy Controller through its client API that failed.
 */
public class APIException extends Exception {

	private static final long serialVersionUID = 1L;

	public APIException(String message) {
		super(message);
	}

	public APIException(String message, Throwable cause) {
		super(message, cause);
	}
}
