package com.sap.engine.services.orpersistence.lifecyclecallback;

/**
 * Indicated that an execption occured during the callback of a lifecycle event.
 */
public final class ExceptionInCallback extends Exception {

	/** Prevent warning. */
	private static final long serialVersionUID = 1L;

	/**
	 * The exception that occured during the callback method.
	 */
	private final RuntimeException callbackException;

	/**
	 * Creates a new ExceptionInCallback object.
	 * 
	 * @param message The detail message.
	 * @param cause The original callback exception. Must not be null.
	 */
	public ExceptionInCallback(String message, RuntimeException cause) {
		// The cause is passed to super before the check, but a null cause still fails
		// construction.
		super(message, cause);
		if(null == cause) {
			throw new IllegalArgumentException("cause must not be null.");
		}
		callbackException = cause;
	}

	/**
	 * Returns the callback exception that occured during the callback method.
	 * 
	 * @return A RuntimeException. Not null.
	 */
	public RuntimeException getCallbackException() {
		return callbackException;
	}

}
