/*
 * Shared base for the standalone transaction facades. Subclasses supply the transaction manager
 * and user transaction. This class forwards synchronization registration to the transaction and
 * keeps an in-memory map from each transaction to its key-value associations. A transaction's
 * inner map is created on its first association, and lookups for an unknown transaction or key
 * return null.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ejb3.facades.internal.TransactionFacade;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.tx.ResourceUsageTrackerFactoryImpl;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTrackerFactory;

import java.util.Hashtable;
import java.util.Map;

import javax.transaction.RollbackException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

public abstract class TransactionFacadeBaseImpl implements TransactionFacade{
    
    /**
     * One tracker factory per facade, returned by every getResourceUsageTrackerFactory call.
     */
    private ResourceUsageTrackerFactory ruTracker = new ResourceUsageTrackerFactoryImpl();
    /**
     * Both levels are Hashtables, so a null transaction, key or value throws NullPointerException.
     */
    private Map<Transaction,Map<Object,Object>> associations = new Hashtable<Transaction,Map<Object,Object>>();
    
    TransactionFacadeBaseImpl(){}
    
    public void registerSynchronization(Transaction transaction, Synchronization synchronizationObj) throws RollbackException, SystemException{
        transaction.registerSynchronization(synchronizationObj);
    }
    
    public void associateObjectWithTransaction(Transaction transaction, Object key, Object obj) throws SystemException{
        Map<Object, Object> objs = associations.get(transaction);
        
        if(objs == null){
            objs = new Hashtable<Object,Object>();
            associations.put(transaction, objs);
        }        
        
        // A later put with the same key replaces the earlier object for that transaction.
        objs.put(key, obj);
    }
    
    public Object getAssociatedObjectWithTransaction(Transaction transaction, Object key) {
        Object result = null;
        Map<Object, Object> objs = associations.get(transaction);
        
        if(objs != null){
            result = objs.get(key);
        }        
        
        return result;
    }
    
    public ResourceUsageTrackerFactory getResourceUsageTrackerFactory() {
        return ruTracker;
    }    
    
}
