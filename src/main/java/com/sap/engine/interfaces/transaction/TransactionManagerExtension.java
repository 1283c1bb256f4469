package com.sap.engine.interfaces.transaction;

import javax.transaction.NotSupportedException;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;
import javax.transaction.xa.Xid;
import javax.resource.spi.XATerminator;

/**
 *  The transaction manager of the server, with the transactions that resource adapters import
 *  (JCA inflow transactions, known by their Xid).
 */
public interface TransactionManagerExtension extends TransactionManager {

    /**
     * Begins, on the current thread, the imported transaction of the Xid, with a timeout in
     * seconds.
     */
    JCATransaction beginJCATransaction(Xid xid, long timeout) throws NotSupportedException, SystemException;

    /**
     * Takes the imported transaction off the current thread.
     */
    void suspendJCATransaction() throws SystemException;

    /**
     * Returns the terminator through which resource adapters complete imported transactions.
     */
    XATerminator getXATerminator() throws SystemException;
}
