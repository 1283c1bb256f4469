/*
 * Callback that receives a transaction's id when it finishes.
 */
package com.sap.engine.core.configuration.impl;

public interface TransactionListener {
	public void transactionFinished(String transactionId);
}
