package com.sap.engine.messaging.impl.core.job.archiving.util;

/**
 * A {@link DataProvider} could not give or remove the data of an archiving key.
 */
public class DataProviderException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataProviderException(String message) {
		super(message);
	}

	public DataProviderException(String message, Throwable cause) {
		super(message, cause);
	}
}
