/*
 * Supplies transaction handles from the engine's transaction service. The constructor initializes
 * TransactionAccessFacade and caches its transaction manager and user transaction, and the two
 * getters return those cached objects. Association and synchronization handling come from
 * TransactionFacadeBaseImpl.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ts.TransactionAccessFacade;

import java.util.Properties;

import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

public class TransactionFacadeSAPAdapterImpl extends TransactionFacadeBaseImpl{

    private TransactionManager tm;
    private UserTransaction ut;
    
    public TransactionFacadeSAPAdapterImpl(Properties props) throws Exception{
        // Runs before both instance lookups below. Any exception from these three calls escapes
        // the constructor.
        TransactionAccessFacade.init();
        tm = TransactionAccessFacade.getTransactionManagerInstance();
        ut = TransactionAccessFacade.getUserTransactionInstance();
    }
    
    public TransactionManager getTransactionManager() {
        return tm;
    }
    
    public UserTransaction getUserTransaction() {
        return ut;
    }    
}
