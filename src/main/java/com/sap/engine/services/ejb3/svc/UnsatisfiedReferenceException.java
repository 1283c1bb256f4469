package com.sap.engine.services.ejb3.svc;

/**
 * thrown when a requested interface is not registered
 */
public class UnsatisfiedReferenceException extends Exception {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Checked, so callers must handle a missing optional interface.
	 */
	public UnsatisfiedReferenceException(String message) {
		super(message);
	}
	
}
