package com.sap.engine.interfaces.transaction;

import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * Extends the standard javax.transaction.Transaction with operations for
 * enlisting local resources.
 */
public interface TransactionExtension extends Transaction {

    /**
     * @return true if the transaction is empty
     */
    public boolean isEmpty();

    /**
     * get the local transactional resource
     * @return LocalTxProvider the local resource
     */
    public LocalTxProvider getLocalResource();

    /**
     * @param resource local resource to be enlisted to this transaction
     * @throws SystemException if the local resource cannot be enlisted
     */
    public void enlistLocalResource(LocalTxProvider resource) throws SystemException;

    /**
     * @return true if the transaction is alive
     */
    public boolean isAlive();

    /**
     * @return the ID of this transaction
     */
    public long getID();
}
