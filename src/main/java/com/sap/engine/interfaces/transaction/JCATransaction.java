package com.sap.engine.interfaces.transaction;

import javax.transaction.HeuristicMixedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;

/**
 *  A transaction that a resource adapter imported (JCA inflow). It runs in at most one thread at
 *  a time.
 */
public interface JCATransaction extends TransactionExtension {

    /**
     * Marks the transaction as active in the current thread; returns true where it already was
     * active in a thread (and then changes nothing).
     */
    boolean activateInThread();

    /**
     * Marks the transaction as active in no thread.
     */
    void notInThread();

    /**
     * Returns true while the transaction is active in a thread.
     */
    boolean getActiveThreadFlag();

    /**
     * Prepares the transaction (first phase of two-phase commit) and returns the vote, one of
     * the XAResource.XA_ constants.
     */
    int prepare() throws RollbackException, HeuristicMixedException, SystemException;

    /**
     * Forgets the heuristically completed transaction.
     */
    void forget();
}
