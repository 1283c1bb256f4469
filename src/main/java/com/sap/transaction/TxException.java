package com.sap.transaction;

/**
 * Failure of a transaction demarcation call of {@link TxManager}.
 */
public class TxException extends Exception {

	private static final long serialVersionUID = 1L;

	public TxException(String message) {
		super(message);
	}

	public TxException(String message, Throwable cause) {
		super(message, cause);
	}
}
