package com.sap.transaction;

/**
 * The transaction of a level was rolled back instead of committed.
 */
public class TxRollbackException extends TxException {

	private static final long serialVersionUID = 1L;

	public TxRollbackException(String message) {
		super(message);
	}

	public TxRollbackException(String message, Throwable cause) {
		super(message, cause);
	}
}
