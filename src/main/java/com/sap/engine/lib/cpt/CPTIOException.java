package com.sap.engine.lib.cpt;

/**
 * Thrown whenever an I/O exception occurs  
 * 
 *
 */
public class CPTIOException extends CPTException {

	/**
	 * Wraps storage read and write failures so they can be thrown as CPT exceptions.
	 */
	public CPTIOException(String message) {
		super(message);
	}
	
	public CPTIOException(String message, Throwable cause) {
		super(message, cause);
	}
}
