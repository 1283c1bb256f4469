/*
 * Refuses to run inside a transaction: start throws EJBException when one is active, and otherwise
 * creates an association keyed by the current thread with no stored transaction. end does nothing,
 * and error maps the failure through getErrorToThrow.
 */
package com.sap.engine.services.ejb.entity70.tx;

import com.sap.engine.services.ejb.entity70.EntityTransactionAssociation;

import javax.ejb.EJBException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

class TxNever extends EntityTxAttributeHandler {

  private TransactionManager tm;

  TxNever(TransactionManager tm) {
    this.tm = tm;
  }

  public EntityTransactionAssociation start()
    throws SystemException, RollbackException {
    if (tm.getTransaction() == null) {
      // Unlike the joining handlers, this does not call enter, which matches end and error here
      // never calling exit.
      return EntityTransactionAssociation.createAssociation(tm, Thread.currentThread(), null);
    } else {
      throw new EJBException();
    }
  }

  public void end(EntityTransactionAssociation eta) {}

  public RuntimeException error(EntityTransactionAssociation eta, Throwable t) {
    return super.getErrorToThrow(t);
  }
}
