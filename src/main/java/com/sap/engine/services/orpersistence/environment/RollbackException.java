package com.sap.engine.services.orpersistence.environment;

/**
 * Thrown by an EnvironmentManager when the current (container) transaction cannot be marked for
 * rollback.
 */
public class RollbackException extends EnvironmentManagerException {

	private static final long serialVersionUID = 1L;

	public RollbackException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
