package com.sap.engine.services.orpersistence.environment;

/**
 * General exception for EnvironmentManager problems
 * like a missing data source or if tx.commit() or tx.rollback() might
 * interfere with the container transaction in case of container transactions.
 */
public class EnvironmentManagerException extends Exception {

	/**
	 * Fixed so that serialized instances stay compatible as long as the fields do not change.
	 */
	private static final long serialVersionUID = 4134658919530213100L;

	/**
	 * Used where the failure has neither a message nor an underlying cause.
	 */
	public EnvironmentManagerException() {
		super();
	}

	public EnvironmentManagerException(String msg) {
		super(msg);
	}

	public EnvironmentManagerException(Throwable cause) {
		super(cause);
	}

	public EnvironmentManagerException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
