package com.sap.engine.interfaces.transaction;

import javax.transaction.SystemException;

/**
 *  A resource that takes part in a transaction through a local (one-phase) transaction of its
 *  own, enlisted as the transaction's local resource.
 */
public interface LocalTxProvider {

    /**
     * Returns the local transaction of the resource.
     */
    Object getLocalTransaction() throws SystemException;
}
