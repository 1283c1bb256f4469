package com.sap.engine.messaging.runtime;

import com.sap.transaction.TxException;

import javax.transaction.Synchronization;

/**
 * Transaction demarcation of the messaging system on the level of the
 * runtime it runs in. A level is opened with {@link #required()} or
 * {@link #requiresNew()}, committed with {@link #commitLevel} and always
 * closed with {@link #leaveLevel}.
 */
public interface MSTransactionManager {

	/** Joins the active transaction or begins a new one. */
	public MSTransactionTicket required() throws TxException;

	/** Begins a new transaction, suspending an active one. */
	public MSTransactionTicket requiresNew() throws TxException;

	/** Commits the transaction if the ticket's level began it. */
	public void commitLevel(MSTransactionTicket ticket) throws TxException;

	/** Closes the ticket's level; an uncommitted transaction it began is rolled back. */
	public void leaveLevel(MSTransactionTicket ticket) throws TxException;

	/** Marks the active transaction for rollback. */
	public void setRollbackOnly() throws TxException;

	/** Registers a synchronization with the active transaction under the given id. */
	public void registerSynchronization(String sid, Synchronization sync) throws TxException;

	/** @return whether a transaction is active on the current thread */
	public boolean isTxActive() throws TxException;

	/** @return whether the active transaction is marked for rollback */
	public boolean isTxMarkedRollback() throws TxException;
}
