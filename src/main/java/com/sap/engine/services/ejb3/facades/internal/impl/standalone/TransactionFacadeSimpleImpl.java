/*
 * Transaction facade that needs no external service. The package-private constructor creates its
 * own TransactionManagerImpl and UserTransactionImpl once, and the getters always return those
 * same instances. Associations are handled by TransactionFacadeBaseImpl.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ejb3.facades.internal.impl.standalone.tx.TransactionManagerImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.tx.UserTransactionImpl;

import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

public class TransactionFacadeSimpleImpl extends TransactionFacadeBaseImpl{

    private TransactionManager tm;
    private UserTransaction ut;
    
    TransactionFacadeSimpleImpl(){
        tm = new TransactionManagerImpl();
        ut = new UserTransactionImpl();
    }
    
    public TransactionManager getTransactionManager() {
        return tm;
    }
    
    public UserTransaction getUserTransaction() {
        return ut;
    }    
}
