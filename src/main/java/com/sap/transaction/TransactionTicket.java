package com.sap.transaction;

/**
 * A transaction level of the current thread, handed out by {@link TxManager#required()} and
 * {@link TxManager#requiresNew()}, and given back to {@link TxManager#commitLevel} and
 * {@link TxManager#leaveLevel}.
 */
public class TransactionTicket {

	final Thread thread = Thread.currentThread();
	final TxManager.Tx tx;
	/** whether this level began its transaction (else it joined a running one) */
	final boolean began;
	boolean committed;

	TransactionTicket(TxManager.Tx tx, boolean began) {
		this.tx = tx;
		this.began = began;
	}
}
