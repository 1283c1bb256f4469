/*
 * Lets a handler hold a transaction tied to its stateful bean, read and replaced through these
 * methods.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import javax.transaction.Transaction;

public interface StatefulBMHandler {
	public Transaction getAssociatedTransaction();
	public void setAssociatedTransaction(Transaction tx);
}
