/*
 * Contract over the JTA layer: access to the transaction manager, the user transaction and a
 * resource usage tracker factory, plus registering synchronizations and attaching objects to a
 * transaction under a key.
 */
package com.sap.engine.services.ejb3.facades.internal;

import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTrackerFactory;

import javax.transaction.RollbackException;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

/**
 * Transaction layer related operations facade interface.
 */
public interface TransactionFacade {

  TransactionManager getTransactionManager();

  void registerSynchronization(Transaction tx, Synchronization sync)
      throws RollbackException, SystemException;

  /**
   * Pairs with getAssociatedObjectWithTransaction, which reads back the object stored for the same
   * transaction and key.
   */
  void associateObjectWithTransaction(Transaction tx, Object key, Object obj)
      throws SystemException;

  Object getAssociatedObjectWithTransaction(Transaction tx, Object key);
  
  UserTransaction getUserTransaction();
  
  ResourceUsageTrackerFactory getResourceUsageTrackerFactory();
}
