/*
 * Exception for failures while checking transaction status; it adds no state, and each constructor
 * passes its message and cause to EnvironmentManagerException, so callers can catch either type.
 */
package com.sap.engine.services.orpersistence.environment;

/**
 * General exception for (container) transaction status checking problems.
 */
public class TransactionStatusException extends EnvironmentManagerException {

	private static final long serialVersionUID = -6087601946831912070L;

	public TransactionStatusException() {
		super();
	}

	public TransactionStatusException(String msg) {
		super(msg);
	}

	public TransactionStatusException(Throwable cause) {
		super(cause);
	}

	public TransactionStatusException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
