/*
 * Runs the call outside the caller's transaction. start suspends any active transaction and keeps
 * it as the stored transaction of a new association keyed by the current thread. end and error
 * resume that stored transaction, so the caller continues in it afterwards.
 */
package com.sap.engine.services.ejb.entity70.tx;

import com.sap.engine.services.ejb.entity70.EntityTransactionAssociation;

import javax.transaction.InvalidTransactionException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

class TxNotSupported extends EntityTxAttributeHandler {

  TxNotSupported(TransactionManager tm) {
    this.tm = tm;
  }

  private TransactionManager tm;

  public EntityTransactionAssociation start() throws SystemException, RollbackException {
    Transaction t = tm.getTransaction();

    // When no transaction is active, t stays null and becomes the stored transaction, so end and
    // error then skip the resume.
    if (t != null) {
      tm.suspend();
    }
    return EntityTransactionAssociation.createAssociation(tm, Thread.currentThread(), t);
  }

  public void end(EntityTransactionAssociation eta) throws SystemException, InvalidTransactionException {
    Transaction transaction = eta.getStoredTransaction();

    if (transaction != null) {
      tm.resume(transaction);
    }
  }

  public RuntimeException error(EntityTransactionAssociation eta, Throwable t)
    throws SystemException, InvalidTransactionException {
    Transaction transaction = eta.getStoredTransaction();

    if (transaction != null) {
      tm.resume(transaction);
    }
    // The resume runs before mapping; if resume throws, that exception propagates instead of the
    // mapped error.
    return super.getErrorToThrow(t);
  }
}
