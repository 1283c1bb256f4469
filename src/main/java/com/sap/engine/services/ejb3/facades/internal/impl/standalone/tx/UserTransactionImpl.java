package com.sap.engine.services.ejb3.facades.internal.impl.standalone.tx;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * The user transaction of the simple standalone mode, over its own simple transaction manager.
 */
public class UserTransactionImpl implements UserTransaction {
  private final TransactionManagerImpl tm = new TransactionManagerImpl();

  public void begin() throws NotSupportedException, SystemException {
    tm.begin();
  }

  public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException, SecurityException,
          IllegalStateException, SystemException {
    tm.commit();
  }

  public void rollback() throws IllegalStateException, SecurityException, SystemException {
    tm.rollback();
  }

  public void setRollbackOnly() throws IllegalStateException, SystemException {
    tm.setRollbackOnly();
  }

  public int getStatus() throws SystemException {
    return tm.getStatus();
  }

  public void setTransactionTimeout(int seconds) throws SystemException {
    tm.setTransactionTimeout(seconds);
  }
}
