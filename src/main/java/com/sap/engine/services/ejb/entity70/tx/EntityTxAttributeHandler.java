/*
 * Defines the three-step contract that every transaction-attribute policy implements: start runs
 * before the bean call, end runs after a normal return, and error runs after a failure. Two final
 * helpers let subclasses unwrap a ServerException to its cause before they classify it.
 * getErrorToThrow additionally turns NoSuchEntityException into NoSuchObjectLocalException and
 * wraps the result in a new ServerException for the caller to throw.
 */
package com.sap.engine.services.ejb.entity70.tx;

import com.sap.engine.services.ejb.base.ServerException;
import com.sap.engine.services.ejb.entity70.EntityTransactionAssociation;

import javax.ejb.NoSuchEntityException;
import javax.ejb.NoSuchObjectLocalException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;

public abstract class EntityTxAttributeHandler {

  public abstract EntityTransactionAssociation start()
    throws SystemException, InvalidTransactionException, RollbackException;

  public abstract void end(EntityTransactionAssociation eta)
    throws SystemException, InvalidTransactionException,
           RollbackException, HeuristicRollbackException,
           HeuristicMixedException;

  public abstract RuntimeException error(EntityTransactionAssociation eta, Throwable t)
    throws SystemException, InvalidTransactionException;

  /**
   * Unwraps only one level: a ServerException yields its cause, and any other throwable, including
   * null, is returned unchanged.
   */
  protected final Throwable getEffectiveException(Throwable t) {
    Throwable throwable = t;
    if (throwable instanceof ServerException) {
      throwable = ((ServerException) throwable).getCause();
    }
    return throwable;
  }

  protected final ServerException getErrorToThrow(Throwable t) {
    Throwable throwable = t;

    if (throwable instanceof ServerException) {
      // unwrap to the original cause
      throwable = ((ServerException)throwable).getCause();
    }
    // Only the message is carried into the NoSuchObjectLocalException, so the entity exception
    // does not appear in the new exception's cause chain.
    if (throwable instanceof NoSuchEntityException) {
      throwable = new NoSuchObjectLocalException(throwable.getMessage());
    }
    // The result is returned, not thrown, so handlers can hand it back through error() for the
    // caller to throw.
    return new ServerException(throwable);
  }
}
