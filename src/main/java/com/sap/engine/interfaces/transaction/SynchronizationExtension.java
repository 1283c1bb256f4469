package com.sap.engine.interfaces.transaction;

import javax.transaction.Synchronization;

/**
 * Extends Synchronization interface with a method that is called if the
 * transaction is in a rollback-only state at the time begin of data writing is
 * about to start.
 */
public interface SynchronizationExtension extends Synchronization {

	/**
	 * Is called before the first bytes of data are written as part of the
	 * prepare step if the transaction is in rollback-only state. This method is
	 * called before <code>Synchronization.beforeCompletion()</code>.
	 */
	void beforeRollback();
}
