package com.sap.engine.messaging.impl.util.persistence;

/**
 * Failure of {@link GenericPersistence} to store, read or delete objects.
 */
public class PersistenceException extends Exception {

	private static final long serialVersionUID = 1L;

	public PersistenceException(String message) {
		super(message);
	}

	public PersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
