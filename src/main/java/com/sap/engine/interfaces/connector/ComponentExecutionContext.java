/*
 * Exposes the calling component's application, component and method names, its isolation level,
 * transaction and extra info, plus two methods that exchange transaction-context objects.
 */
package com.sap.engine.interfaces.connector;

import javax.transaction.Transaction;

public interface ComponentExecutionContext {
	public String getApplicationName();
	public String getComponentName();
	public String getMethodName();
	public int getIsolationLevel();
	public Transaction getTransaction();
	public Object getAdditionalInfo();
	public Object setCurrentState(Object currentTransactionContext);
	public Object applyState(Object suspendedTransactionContext);
}
