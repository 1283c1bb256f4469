package com.sap.engine.library.monitor.history.persistence;

/**
 * The history of a monitor could not be read from or written to the database.
 */
public class HistoryPersistenceException extends Exception {

	private static final long serialVersionUID = 1L;

	public HistoryPersistenceException(String message) {
		super(message);
	}

	public HistoryPersistenceException(Throwable cause) {
		super(cause);
	}

	public HistoryPersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
