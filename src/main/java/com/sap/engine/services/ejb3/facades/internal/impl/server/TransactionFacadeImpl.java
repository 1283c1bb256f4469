/*
 * Gives the EJB container its transaction services on the server. init resolves the
 * TransactionManager and the ResourceContextFactory from the core object registry on first use,
 * each under its own lock with double-checked null tests, and creates the
 * ResourceUsageTrackerFactory together with the resource context factory. Every getter calls init
 * first, so no separate setup call is needed. The transaction operations cast the given
 * Transaction to TransactionExtension and forward to it.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.services.ejb3.facades.internal.TransactionFacade;
import com.sap.engine.services.ejb3.facades.internal.impl.server.tx.ResourceUsageTrackerFactoryImpl;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTrackerFactory;
import com.sap.engine.services.ejb3.svc.ComponentReference;
import com.sap.engine.services.ejb3.svc.HardComponentReference;
import com.sap.engine.services.ejb3.svc.UnsatisfiedHardReferenceException;
import com.sap.engine.services.ejb3.svc.UnsatisfiedReferenceException;

import javax.transaction.RollbackException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

/**
 * 
 * Server implementation of the <code>TransactionFacade</code>. More details about if a specificatio of that interface.
 * 
 */
public class TransactionFacadeImpl implements TransactionFacade {
  
  /**
   * Set once by init; null until the first getter call.
   */
  private TransactionManager tm;
  /**
   * Volatile, so a thread that sees it non-null also sees rutf, which init assigns just before it.
   */
  private volatile ResourceContextFactory rcFact;
  private ResourceUsageTrackerFactory rutf;
  /**
   * Separate locks let the transaction manager and the resource context factory be resolved
   * independently, so resolving one does not wait on the other.
   */
  private Object sync1 = new Object();
  private Object sync2 = new Object();
  
  TransactionFacadeImpl() {
  }
  
  /**
   * Repeatable: once both references are resolved, each call only performs two null checks.
   */
  public void init() {
    if ( tm == null ) {
      synchronized ( sync1 ) {
        // Second check inside the lock, because another thread may have set tm while this one
        // waited.
        if ( tm == null ) {
          try {
            ComponentReference<TransactionManager> ref;
            ref = new ComponentReference<TransactionManager>(
                "transactionext");
            tm = ref.getReference();
          } catch (UnsatisfiedReferenceException e) {
            // A missing registry entry is rethrown naming the interface and its provider service;
            // tm stays null, so the next call retries the lookup.
            throw new UnsatisfiedHardReferenceException("Unable to obtain a reference to interface '" + "transactionext" + "'"
                + "Possible reason is that its provider service '" + "ts" + "' is currently not started "
                + "or the interface is not registered in core object registry");
          }  
        }
      }  
    }
    
    if ( rcFact == null ) {
      synchronized ( sync2 ) {
        if ( rcFact == null ) {
          // rutf is assigned before the lookup, so if the lookup fails, rutf is set but rcFact
          // stays null, and the next init replaces rutf with a new instance.
          rutf = new ResourceUsageTrackerFactoryImpl();
          try {
            HardComponentReference<ResourceContextFactory> ref;
            ref = new HardComponentReference<ResourceContextFactory>(
                "resourcecontext_api");
            rcFact = ref.getReference();
          } catch (UnsatisfiedHardReferenceException e) {
            throw new UnsatisfiedHardReferenceException("Unable to obtain a reference to interface '" + "resourcecontext_api" + "'"
                + "Possible reason is that its provider service '" + "connector" + "' is currently not started "
                + "or the interface is not registered in core object registry");
          }
        }  
      } 
    }
  }

  /**
   * {@inheritDoc}
   */
  public TransactionManager getTransactionManager() {
    init();
    return tm;
  }

  /**
   * {@inheritDoc}
   */
  public UserTransaction getUserTransaction() {
    // Always throws; the UserTransaction has to be obtained elsewhere, as the message states.
    throw new UnsupportedOperationException("Not supported - The UserTransaction is bind from the TransactionManager service during java server startup");
  }

  /**
   * {@inheritDoc}
   */
  public ResourceUsageTrackerFactory getResourceUsageTrackerFactory() {
    init();
    return rutf;
  }
  
  /**
   * @return the resource context factory
   */
  public ResourceContextFactory getResourceContextFactory() {
    init();
    return rcFact;
  }

  /**
   * {@inheritDoc}
   */
  public void registerSynchronization(Transaction transaction, Synchronization synchronizationObj) throws RollbackException, SystemException {
    ((TransactionExtension) transaction).registerSynchronizationWithoutStatusChecks(synchronizationObj);
  }

  /**
   * {@inheritDoc}
   */
  public void associateObjectWithTransaction(Transaction transaction, Object key, Object obj) throws SystemException {
    ((TransactionExtension) transaction).associateObjectWithTransaction(key, obj);
  }

  /**
   * {@inheritDoc}
   */
  public Object getAssociatedObjectWithTransaction(Transaction transaction, Object key) {
    // A transaction that does not implement TransactionExtension fails with ClassCastException,
    // here and in the two methods above.
    return ((TransactionExtension) transaction).getAssociatedObjectWithTransaction(key);
  }
}
