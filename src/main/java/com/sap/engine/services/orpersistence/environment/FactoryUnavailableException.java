package com.sap.engine.services.orpersistence.environment;

/**
 * Thrown by an EnvironmentManager when its EntityManagerFactory is not available (not yet
 * initialized, or already closed).
 */
public class FactoryUnavailableException extends EnvironmentManagerException {

	private static final long serialVersionUID = 1L;

	public FactoryUnavailableException(String msg) {
		super(msg);
	}
}
