package com.sap.engine.services.ejb3.svc;

/**
 * thrown when a required interface is not registered
 */
public class UnsatisfiedHardReferenceException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Unchecked, so callers need not declare it.
	 */
	public UnsatisfiedHardReferenceException(String message) {
		super(message);
	}
	
}
