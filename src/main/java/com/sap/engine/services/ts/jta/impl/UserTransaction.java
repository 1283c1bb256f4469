/*
 * Wraps a TransactionManager to present the JTA UserTransaction view of the current transaction,
 * and ties the current resource set from the resource set factory to that transaction. begin
 * starts the transaction through the manager and then asks the set to enlist in it. commit and
 * rollback first delist the set, with a success or fail flag, and then end the transaction.
 * Status, rollback-only and timeout calls pass straight through to the manager.
 */
package com.sap.engine.services.ts.jta.impl;

import com.sap.engine.interfaces.resourceset.ResourceSet;
import com.sap.engine.services.ts.TransactionServiceFrame;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

/**
 * This class incorporates behavior related to flat transactions that can be associated with a set of 
 * resources for management
 */
public final class UserTransaction implements javax.transaction.UserTransaction {

    private static final Location LOCATION = Location.getLocation(UserTransaction.class);

    /**
     * Every method hands its transaction work to this manager.
     */
    private TransactionManager tManager;

    public UserTransaction(TransactionManager tManager) {
        this.tManager = tManager;
    }

    public void begin() throws NotSupportedException, SystemException {
        if(((LogController)LOCATION).beLogged(100)) LOCATION.logT(100,"UserTransaction.begin");
        tManager.begin();
        // The set is looked up only after begin, so getTransaction returns the newly begun
        // transaction to enlist into; with no current set, only the manager's begin happens.
        ResourceSet set = TransactionServiceFrame.getResourceSetFactory().getCurrentResourceSet();
        if(set != null){
            try {
                set.enlistAll(tManager.getTransaction());
            } catch (RollbackException rolEx) {
                // A RollbackException from enlisting is only traced, so begin still returns
                // normally.
                if(((LogController)LOCATION).beLogged(500)) LOCATION.traceThrowableT(500,"UserTransaction.begin",rolEx);
            }
        }

    }

    public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException, SecurityException, IllegalStateException, SystemException {
        if(((LogController)LOCATION).beLogged(100)) LOCATION.logT(100,"UserTransaction.commit");
        ResourceSet set = TransactionServiceFrame.getResourceSetFactory().getCurrentResourceSet();
        if(set != null){
            try {
                // Delisting happens before the commit so the resources end their work with
                // TMSUCCESS; a SystemException here is traced and the commit still runs.
                set.delistAll(XAResource.TMSUCCESS);
            } catch (SystemException sysEx) {
                if(((LogController)LOCATION).beLogged(500)) LOCATION.traceThrowableT(500,"UserTransaction.commit",sysEx);
            }
        }
        tManager.commit();
    }

    public int getStatus() throws SystemException {
        return tManager.getStatus();
    }

    public void rollback() throws IllegalStateException, SystemException, SecurityException {
        if(((LogController)LOCATION).beLogged(100)) LOCATION.logT(100,"UserTransaction.rollback");
        ResourceSet set = TransactionServiceFrame.getResourceSetFactory().getCurrentResourceSet();
        if(set != null){
            try {
                // TMFAIL marks the resources' work as failed before the rollback; delisting errors
                // are traced and the rollback still runs.
                set.delistAll(XAResource.TMFAIL);
            } catch (SystemException sysEx) {
                if(((LogController)LOCATION).beLogged(500)) LOCATION.traceThrowableT(500,"UserTransaction.rollback",sysEx);
            }
        }
        tManager.rollback();
    }

    public void setRollbackOnly() throws IllegalStateException, SystemException {
        if(((LogController)LOCATION).beLogged(100)) LOCATION.logT(100,"UserTransaction.setRollbackOnly");
        tManager.setRollbackOnly();
    }

    public void setTransactionTimeout(int timeout) throws SystemException {
        if(((LogController)LOCATION).beLogged(100)) LOCATION.logT(100,"UserTransaction.setTransactionTimeout: " + timeout);
        // Under JTA the value is in seconds and applies to transactions begun afterwards.
        tManager.setTransactionTimeout(timeout);
    }
}
