package com.sap.engine.services.orpersistence.container;

/**
 * The models of an application's persistence units cannot be read.
 */
public class ORPersistenceModelAccessException extends Exception {

	private static final long serialVersionUID = 1L;

	public ORPersistenceModelAccessException(String message) {
		super(message);
	}

	public ORPersistenceModelAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
