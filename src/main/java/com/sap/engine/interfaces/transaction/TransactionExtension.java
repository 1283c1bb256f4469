package com.sap.engine.interfaces.transaction;

import java.util.List;

import javax.transaction.RollbackException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.xa.XAResource;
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

    /**
     * Keeps an object with the transaction under a key, for as long as the transaction lives.
     */
    public void associateObjectWithTransaction(Object key, Object value) throws SystemException;

    /**
     * @return the object kept with the transaction under the key, or <code>null</code>
     */
    public Object getAssociatedObjectWithTransaction(Object key);

    /**
     * Registers a synchronization like registerSynchronization, but also while the transaction is
     * being completed.
     */
    public void registerSynchronizationWithoutStatusChecks(Synchronization sync) throws RollbackException, SystemException;

    /**
     * @return whether the transaction timed out and is marked for rollback
     */
    public boolean markedForTimeout();

    /**
     * @return how long the transaction ran before it was marked for timeout, in milliseconds
     */
    public long getRealTimeout();

    /**
     * @return the timeout the transaction was started with, in seconds
     */
    public int getSpecifiedTimeout();

    /**
     * @return the connections with XA resources enlisted in the transaction (the list itself, to add to)
     */
    public List getXAResourceConnections();

    /**
     * Enlists an XA resource like enlistResource, recording it in the transaction log under the id
     * of its resource manager (see RMRepository) so that it can be recovered.
     */
    public boolean enlistResource(int rmID, XAResource xaResource) throws RollbackException, IllegalStateException, SystemException;
}
