package com.sap.security.core.server.ssf;

/**
 * An algorithm of secure data is unknown or not supported.
 */
public class SsfInvalidAlgException extends Exception {

	private static final long serialVersionUID = 1L;

	public SsfInvalidAlgException(String message) {
		super(message);
	}
}
