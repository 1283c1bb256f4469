package com.sap.engine.interfaces.transaction;

/**
 * Synchronization objects that implement this extension interface will be
 * afterBegin-notified after the 'current' transaction is started, by calling
 * <code>UserTransaction.begin()</code>. <br>
 * Synchronization objects are required to implement also
 * SynchronizationPriorityExtension (which extends SynchronizationExtension).
 * */
public interface AfterBeginSynchronizationExtension extends
		SynchronizationPriorityExtension {

	/**
	 * Called by the transaction manager after the current transaction has
	 * begun.
	 * */
	public void afterBegin();

}
