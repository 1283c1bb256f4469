package com.sap.engine.services.textcontainer.handler.transaction;

import com.sap.engine.services.content.handler.api.ContentHandlerTransaction;
import com.sap.engine.services.content.handler.api.exception.ContentHandlerException;

/**
 * A factory of the text container's transactions: each call gives a new transaction of the
 * class the factory names.
 */
public abstract class HandlerTransactionFactoryHelper {

    protected abstract Class getTransactionImplementationClass();

    public ContentHandlerTransaction createTransaction() throws ContentHandlerException {
        try {
            return (ContentHandlerTransaction) getTransactionImplementationClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new ContentHandlerException("Cannot create a transaction of " + getTransactionImplementationClass(), e);
        }
    }
}
