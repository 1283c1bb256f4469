/*
 * Does no transaction work: start returns null, end is empty, and error only maps the failure
 * through getErrorToThrow.
 */
package com.sap.engine.services.ejb.entity70.tx;

import com.sap.engine.services.ejb.entity70.EntityTransactionAssociation;

import javax.transaction.TransactionManager;

class TxNone extends EntityTxAttributeHandler {

  private TransactionManager tm;

  TxNone(TransactionManager tm) {
    this.tm = tm;
  }

  public EntityTransactionAssociation start() {
    return null;
  }

  public void end(EntityTransactionAssociation eta) {
  }

  public RuntimeException error(EntityTransactionAssociation eta, Throwable t) {
    return super.getErrorToThrow(t);
  }
}
