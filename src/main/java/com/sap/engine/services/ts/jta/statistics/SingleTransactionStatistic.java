package com.sap.engine.services.ts.jta.statistics;

/**
 * Read-only view of one finished transaction, used for statistics on its outcome and on the
 * resource managers it involved.
 */
public interface SingleTransactionStatistic {

	// should return the name of the application the Transaction is associated with.
	public String getTransactionClassifier();

	// should return the status of the transaction after it is completed (i.e.
	// committed
	// or rolledback)
	public int getFinishStatus();

	// should return the name of all resource manager participating the
	// transaction
	public String[] getAllRMNames();

	// should return the classifiers (names) of all failed RMs in the current
	// transaction (if any).
	public String[] getAllNames_of_FAILED_RMs();

	// RolledbackByApplication
	public boolean isRolledbackByApplication();

	// RolledbackBecauseOfRMError
	public boolean isRolledbackBecauseOfRMError();

	// Timeouted
	public boolean isTimeouted();

	// abandoned
	public boolean isAbandoned();

	// heuristicallyCompleted
	public boolean isHeuristicallyCompleted();

	// getCommitOrRollbackDurationInMillis
	public long getCommitOrRollbackDurationInMillis();

}
