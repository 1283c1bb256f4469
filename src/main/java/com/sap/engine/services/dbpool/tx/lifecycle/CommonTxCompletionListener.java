package com.sap.engine.services.dbpool.tx.lifecycle;

/**
 * Allows you to get notification on the transaction completion. This interface
 * should be implemented by you.
 */
public interface CommonTxCompletionListener {

    /**
     * This method is called by the application server. The method should not be
     * called by you.
     * 
     * @param event
     *            Provides detailed information on the current transaction
     * @see CommonTxCompletionEvent
     */
    public void onCompletion(CommonTxCompletionEvent event);

}
