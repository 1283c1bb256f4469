/*
 * Reports RemoveTransaction to the HandlerTransactionFactoryHelper parent as the transaction class
 * it works with.
 */
package com.sap.engine.services.textcontainer.handler.transaction;

public class RemoveTransactionFactory extends HandlerTransactionFactoryHelper {

    public RemoveTransactionFactory() {
    }

    @Override
    protected Class getTransactionImplementationClass() {
        return RemoveTransaction.class;
    }
}
