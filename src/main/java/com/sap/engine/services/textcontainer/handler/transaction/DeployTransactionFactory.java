/*
 * Reports DeployTransaction to the HandlerTransactionFactoryHelper parent as the transaction class
 * it works with.
 */
package com.sap.engine.services.textcontainer.handler.transaction;

public class DeployTransactionFactory extends HandlerTransactionFactoryHelper {
    public DeployTransactionFactory() {
    }

    @Override
    protected Class getTransactionImplementationClass() {
        return DeployTransaction.class;
    }
}
