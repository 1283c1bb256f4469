package com.sap.security.core.server.ssf;

/**
 * Secure data could not be read.
 */
public class SsfInvalidDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public SsfInvalidDataException(String message) {
		super(message);
	}
}
