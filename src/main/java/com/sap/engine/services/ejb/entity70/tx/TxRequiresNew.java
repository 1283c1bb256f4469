/*
 * Always runs the call in a fresh transaction. start suspends any caller transaction, begins a new
 * one, and stores the suspended one in a new association. end commits the new transaction, or
 * rolls it back if it is marked rollback-only. error rolls it back and returns the mapped
 * exception. Both end and error resume the stored transaction in a finally block, even when
 * completion fails. Because each start creates its own association, exit must return true;
 * otherwise they throw EntityAssertionException.
 */
package com.sap.engine.services.ejb.entity70.tx;

import com.sap.engine.services.ejb.entity70.EntityAssertionException;
import com.sap.engine.services.ejb.entity70.EntityTransactionAssociation;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

class TxRequiresNew extends EntityTxAttributeHandler {

  private TransactionManager tm;
  private static final Location LOCATION = Location.getLocation(TxRequiresNew.class);

  TxRequiresNew(TransactionManager tm) {
    this.tm = tm;
  }

  public EntityTransactionAssociation start()
    throws SystemException, RollbackException {
    try {
      Transaction t = tm.getTransaction();

      if (t != null) {
        tm.suspend();
      }
      // begun tracks whether begin succeeded; if begin throws, the finally block resumes the
      // suspended transaction so the caller does not lose it.
      boolean begun = false;
      try {
        tm.begin();
        begun = true;
      } finally {
        if (!begun && t != null) {
          try {
            tm.resume(t);
          } catch (InvalidTransactionException ite) {
            // A resume failure here is only traced, so the exception from begin still propagates.
            SimpleLogger.traceThrowable(500, LOCATION, ite, "ASJ.ejb.000029", "start", new Object[0]);
          }
        }
      }
      EntityTransactionAssociation eta =
              EntityTransactionAssociation.createAssociation(tm, tm.getTransaction(), t);
      eta.enter();
      return eta;
    } catch (NotSupportedException nse) {
      SimpleLogger.traceThrowable(500, LOCATION, nse, "ASJ.ejb.000029", "start", new Object[0]);
      throw new EntityAssertionException(nse.getMessage());
    }
  }

  public void end(EntityTransactionAssociation eta) 
    throws SystemException, InvalidTransactionException,
           HeuristicMixedException, RollbackException,
           HeuristicRollbackException {
    // The association was created by this handler's own start, so any result other than true means
    // enter and exit calls are unbalanced.
    if (! eta.exit()) {
      throw new EntityAssertionException("enter ,exit mismatch");
    }

    try {
      Transaction own = tm.getTransaction();

      if (own.getStatus() != Status.STATUS_MARKED_ROLLBACK) {
        tm.commit();
      } else {
        tm.rollback();
      }
    } finally {
      // Resuming in finally restores the caller's transaction even when commit throws, for example
      // with RollbackException or a heuristic exception.
      Transaction t = eta.getStoredTransaction();

      if (t != null) {
        tm.resume(t);
      }
    }
  }

  public RuntimeException error(EntityTransactionAssociation eta, Throwable t)
    throws SystemException, InvalidTransactionException {
    if (! eta.exit()) {
      throw new EntityAssertionException("enter ,exit mismatch");
    }
    try {
      // The new transaction is rolled back before the failure is mapped; the stored transaction is
      // resumed afterwards in finally.
      tm.rollback();
      return super.getErrorToThrow(t);
    } finally {
      Transaction transaction = eta.getStoredTransaction();
  
      if (transaction != null) {
        tm.resume(transaction);
      }
    }
  }
}
