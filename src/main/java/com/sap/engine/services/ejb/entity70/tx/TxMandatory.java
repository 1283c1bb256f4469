/*
 * Requires the caller to already be in a transaction. start throws
 * TransactionRequiredLocalException when none is active; otherwise it joins that transaction's
 * association, creating one if needed, and calls enter. end and error call exit but never commit
 * or roll back, because the transaction belongs to the caller. error always throws rather than
 * returns, and it marks the transaction rollback-only except for
 * BaseReliableNoSuchEntityException.
 */
package com.sap.engine.services.ejb.entity70.tx;

import com.sap.engine.services.ejb.entity70.EntityTransactionAssociation;
import com.sap.engine.services.ejb.exceptions.BaseReliableNoSuchEntityException;

import javax.ejb.EJBTransactionRolledbackException;
import javax.ejb.NoSuchEntityException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.TransactionRequiredLocalException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

public class TxMandatory extends EntityTxAttributeHandler {

  private TransactionManager tm;
  
  TxMandatory(TransactionManager tm) {
    this.tm = tm;
  }

  public EntityTransactionAssociation start() throws SystemException, RollbackException {
    Transaction t = tm.getTransaction();

    if (t == null) {
      throw new TransactionRequiredLocalException();
    } else {
      // Reusing the transaction's existing association lets nested calls on the same transaction
      // share one enter/exit pairing.
      EntityTransactionAssociation eta = EntityTransactionAssociation.getAssociation(tm, t);
  
      if (eta == null) {
        // The caller's transaction is passed as the stored transaction too, which marks it as not
        // started by this handler.
        eta = EntityTransactionAssociation.createAssociation(tm, t, t);
      }
      eta.enter();
      return eta;
    }
  }

  public void end(EntityTransactionAssociation eta) {
    // The result of exit is ignored on both branches, since completing the transaction is left to
    // its owner.
    if (eta.exit()) {
      // do nothing
    } else {
      // do nothing
    }
  }

  public RuntimeException error(EntityTransactionAssociation eta, Throwable t)
    throws SystemException {
    if (eta.exit()) {
      // do nothing
    } else {
      // do nothing
    }
    Throwable throwable = super.getEffectiveException(t);

    // This type is tested first, so it is thrown without setting rollback-only, even before the
    // NoSuchEntityException check.
    if (throwable instanceof BaseReliableNoSuchEntityException) {
      throw new NoSuchObjectLocalException(
              "Transaction ended with error, reason: ", (Exception)throwable);
    } else if (throwable instanceof NoSuchEntityException) {
      tm.setRollbackOnly();
      throw new NoSuchObjectLocalException(
              "Transaction ended with error, reason: ", (Exception)throwable);
    } else {
      tm.setRollbackOnly();
      // The wrapping constructor takes an Exception, so a non-Exception Throwable such as an Error
      // is first wrapped in a new Exception.
      if (throwable instanceof Exception) {
        throw new EJBTransactionRolledbackException(
                "Transaction ended with error, reason: ", (Exception)throwable);
      } else {
        throw new EJBTransactionRolledbackException(
                "Transaction ended with error, reason: ", new Exception(throwable));
      }
    }
  }
}
