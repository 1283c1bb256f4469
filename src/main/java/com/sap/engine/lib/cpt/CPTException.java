package com.sap.engine.lib.cpt;

/**
 * Base of the exceptions the CPT library throws: a message and an optional root cause.
 */
public class CPTException extends Exception {

	public CPTException(String message) {
		super(message);
	}

	public CPTException(String message, Throwable root) {
		super(message, root);
	}
}
