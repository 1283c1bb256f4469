package com.sap.security.core.server.ssf;

/**
 * A key or certificate for secure data is missing or not usable.
 */
public class SsfInvalidKeyException extends Exception {

	private static final long serialVersionUID = 1L;

	public SsfInvalidKeyException(String message) {
		super(message);
	}
}
