package com.sap.transaction;

/**
 * A transaction level was committed or left out of order, or with a ticket
 * that does not belong to the current thread.
 */
public class TxDemarcationException extends TxException {

	private static final long serialVersionUID = 1L;

	public TxDemarcationException(String message) {
		super(message);
	}
}
