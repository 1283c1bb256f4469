/*
 * Reports UpdateTransaction to the HandlerTransactionFactoryHelper parent as the transaction class
 * it works with.
 */
package com.sap.engine.services.textcontainer.handler.transaction;

public class UpdateTransactionFactory extends HandlerTransactionFactoryHelper {

    public UpdateTransactionFactory() {
    }

    @Override
    protected Class getTransactionImplementationClass() {
        return UpdateTransaction.class;
    }
}
