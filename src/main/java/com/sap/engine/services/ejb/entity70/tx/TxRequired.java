/*
 * Runs the call in a transaction, beginning one only when none is active. The association's stored
 * transaction records who owns it: null means this handler began it, and non-null means it was
 * already active. end commits or rolls back only when exit returns true and nothing is stored.
 * error rolls back a transaction begun here and returns the mapped exception. For a joined
 * transaction, or when exit returns false, error marks the transaction rollback-only except for
 * BaseReliableNoSuchEntityException, then throws.
 */
package com.sap.engine.services.ejb.entity70.tx;

import com.sap.engine.services.ejb.entity70.EntityAssertionException;
import com.sap.engine.services.ejb.entity70.EntityTransactionAssociation;
import com.sap.engine.services.ejb.exceptions.BaseReliableNoSuchEntityException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import javax.ejb.NoSuchEntityException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.TransactionRolledbackLocalException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

class TxRequired extends EntityTxAttributeHandler {

  private final static Location LOCATION = Location.getLocation(TxRequired.class);

  private TransactionManager tm;

  TxRequired(TransactionManager tm) {
    this.tm = tm;
  }

  public EntityTransactionAssociation start()
    throws SystemException, RollbackException {
    try {
      Transaction t = tm.getTransaction();
      EntityTransactionAssociation eta = null;

      if (t == null) {
        // New transaction
        tm.begin();
        Transaction newT = tm.getTransaction();
        // t is null on this branch, so the stored transaction is null; end and error use that to
        // recognize a transaction they must complete.
        eta = EntityTransactionAssociation.createAssociation(tm, newT, t);
      } else {
        // Transaction created previously
        eta = EntityTransactionAssociation.getAssociation(tm, t);

        if (eta == null) {
          // No association for this transaction yet
          eta = EntityTransactionAssociation.createAssociation(tm, t, t);
        }
      }
      // Every successful start calls enter, which end or error must balance with one exit.
      eta.enter();
      return eta;
    } catch (NotSupportedException nse) {
      SimpleLogger.traceThrowable(500, LOCATION, nse, "ASJ.ejb.000026", "start", new Object[0]);
      throw new EntityAssertionException("Can not start transaction, reason: ", nse);
    }
  }

  public void end(EntityTransactionAssociation eta) 
    throws SystemException, InvalidTransactionException,
           HeuristicMixedException, RollbackException,
           HeuristicRollbackException {
    // Only when exit returns true does this handler consider completing the transaction; otherwise
    // an outer call on the same association finishes it.
    if (eta.exit()) {
      if (eta.getStoredTransaction() == null) {
        // commit started transaction
        Transaction t = tm.getTransaction();

        // A transaction already marked rollback-only is rolled back instead of committed. For
        // example, when a nested call's error sets rollback-only, the outer end takes the rollback
        // branch.
        if (t.getStatus() != Status.STATUS_MARKED_ROLLBACK) {
          tm.commit();
        } else {
          tm.rollback();
        }
      } else {
        // transaction to be committed further up the stack
      }
    } else {
      // do nothing
    }
  }

  public RuntimeException error(EntityTransactionAssociation eta, Throwable t)
    throws SystemException {
    // The transaction is read before exit, so the rollback-only branches below mark the
    // transaction that was current on entry.
    Transaction transaction = tm.getTransaction();

    if (eta.exit()) {
      if (eta.getStoredTransaction() == null) {
        // started transaction
        tm.rollback();
        return super.getErrorToThrow(t);
      } else {
        // transaction owned further up the stack
        SimpleLogger.traceThrowable(500, LOCATION,
        							t, "ASJ.ejb.000027", "error", new Object[0]);
        // From here on, the same classification runs as in the nested branch below: a reliable
        // no-such-entity failure leaves the transaction as is, and every other failure marks it
        // rollback-only.
        Throwable throwable = super.getEffectiveException(t);
  
        if (throwable instanceof BaseReliableNoSuchEntityException) {
          throw new NoSuchObjectLocalException(
                  "Transaction ended with error, reason: ", (Exception)throwable);
        } else if (throwable instanceof NoSuchEntityException) {
          tm.setRollbackOnly();
          throw new NoSuchObjectLocalException(
                  "Transaction ended with error, reason: ", (Exception)throwable);
        } else {
          transaction.setRollbackOnly();
          if (throwable instanceof Exception) {
            throw new TransactionRolledbackLocalException(
                    "Transaction ended with error, reason: ", (Exception)throwable);
          } else {
            throw new TransactionRolledbackLocalException(
                    "Transaction ended with error, reason: ", new Exception(throwable));
          }
        }
      }
    } else {
      // nested call within the same association
      SimpleLogger.traceThrowable(500, LOCATION,
      							t, "ASJ.ejb.000028", "error", new Object[0]);
      Throwable throwable = super.getEffectiveException(t);
      
      if (throwable instanceof BaseReliableNoSuchEntityException) {
        throw new NoSuchObjectLocalException(
                "Transaction ended with error, reason: ", (Exception)throwable);
      } else if (throwable instanceof NoSuchEntityException) {
        tm.setRollbackOnly();
        throw new NoSuchObjectLocalException(
                "Transaction ended with error, reason: ", (Exception)throwable);
      } else {
        transaction.setRollbackOnly();
        if (throwable instanceof Exception) {
          throw new TransactionRolledbackLocalException(
                  "Transaction ended with error, reason: ", (Exception)throwable);
        } else {
          throw new TransactionRolledbackLocalException(
                  "Transaction ended with error, reason: ", new Exception(throwable));
        }
      }
    }
  }
}
