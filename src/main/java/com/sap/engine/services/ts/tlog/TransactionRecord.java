package com.sap.engine.services.ts.tlog;

/**
 * Data kept in a TLog for one transaction. The sequence number is the key used when updating a
 * record, for example its heuristic outcome.
 */
public interface TransactionRecord {
	
	public long getTransactionAbandonTimeout();
	
	public long getTransactionBirthTime();
	
	public int getTransactionClassifierID();
	
	public long getTransactionSequenceNumber();

	/**
	 * The RM IDs are checked on write, and invalid IDs are rejected with InvalidRMIDException.
	 */
	public int[] getRMIDs();
	
	/**
	 * Branch iterators describe the registered resources for the transaction
	 * and serve to recover transaction branches in resource managers.
	 * 
	 * @return the recovery data
	 */
	public byte[] getBranchIterators();
	
}
