/*
 * Joins whatever transactional context is current without beginning or completing a transaction.
 * start gets the association for the TransactionManager and calls enter. end only calls exit.
 * error calls exit, then checks whether the association has a transaction. If it has one, error
 * throws: NoSuchObjectLocalException for entity failures, otherwise
 * TransactionRolledbackLocalException, marking the transaction rollback-only except for
 * BaseReliableNoSuchEntityException. Without a transaction, error returns the mapped exception
 * from getErrorToThrow.
 */
package com.sap.engine.services.ejb.entity70.tx;

import com.sap.engine.services.ejb.entity70.EntityTransactionAssociation;
import com.sap.engine.services.ejb.exceptions.BaseReliableNoSuchEntityException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import javax.ejb.NoSuchEntityException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.TransactionRolledbackLocalException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

class TxSupports extends EntityTxAttributeHandler {

  private TransactionManager tm;
  private static final Location LOCATION = Location.getLocation(TxSupports.class);

  TxSupports(TransactionManager tm) {
    this.tm = tm;
  }

  public EntityTransactionAssociation start()
    throws RollbackException, SystemException {
    EntityTransactionAssociation eta =
      EntityTransactionAssociation.getAssociation(tm);
    	eta.enter();
    return eta;
  }

  public void end(EntityTransactionAssociation eta) {
    if (eta.exit()) {
      // do nothing
    } else {
      // do nothing
    }
  }

  public RuntimeException error(EntityTransactionAssociation eta, Throwable t)
    throws SystemException, TransactionRolledbackLocalException {
    // exit is called before the transaction check and its result is ignored, so every failure path
    // balances the enter from start.
    eta.exit();
    
    try {
    // Whether the association holds a transaction decides between throwing a local EJB exception
    // and returning a mapped ServerException.
    if (eta.getAssociatedTransaction() != null) {
      SimpleLogger.traceThrowable(500, LOCATION,
      							t, "ASJ.ejb.000030", "error", new Object[0]);
      Throwable throwable = super.getEffectiveException(t);

      if (throwable instanceof BaseReliableNoSuchEntityException) {
        throw new NoSuchObjectLocalException(
                "Transaction ended with error, reason: ", (Exception)throwable);
      } 
      else if (throwable instanceof NoSuchEntityException) {
        tm.setRollbackOnly();
        throw new NoSuchObjectLocalException(
                "Transaction ended with error, reason: ", (Exception)throwable);
      }  
      else {
        tm.setRollbackOnly();
        if (throwable instanceof Exception) {
          throw new TransactionRolledbackLocalException(
                  "Transaction ended with error, reason: ", (Exception)throwable);
        } else {
          throw new TransactionRolledbackLocalException(
                  "Transaction ended with error, reason: ", new Exception(throwable));
        }
      }
    }
    
    else {
      return super.getErrorToThrow(t);
    }
    } catch (Throwable e) {
      throw e;
    } 
  }
}
