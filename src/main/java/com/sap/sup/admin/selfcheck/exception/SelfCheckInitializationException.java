package com.sap.sup.admin.selfcheck.exception;

/** The self check could not be set up. */
public class SelfCheckInitializationException extends Exception {

	public SelfCheckInitializationException(String message) {
		super(message);
	}
}
