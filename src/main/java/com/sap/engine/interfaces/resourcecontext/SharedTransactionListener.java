package com.sap.engine.interfaces.resourcecontext;

/**
 *  Told of the events of the transaction its resource set shares: that it started, and that the
 *  resource set is closed.
 */
public interface SharedTransactionListener {

    void transactionStarted();

    void close();
}
