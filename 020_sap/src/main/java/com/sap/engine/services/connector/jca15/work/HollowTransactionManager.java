/*
 * Stands in for a transaction manager when no transaction service is available: nearly every JTA
 * and JCA operation throws a checked SystemException carrying one shared localized message. The
 * only exception is getTransaction, which returns null, so code that only asks for the current
 * transaction sees no transaction instead of failing. No transaction is ever started or tracked.
 */
package com.sap.engine.services.connector.jca15.work;

import com.sap.engine.interfaces.transaction.JCATransaction;
import com.sap.engine.interfaces.transaction.TransactionManagerExtension;
import com.sap.engine.services.connector.ConnectorResourceAccessor;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.Xid;

public class HollowTransactionManager implements TransactionManagerExtension {

  /**
   * Resolved once when the class is initialized and reused by every throwing method, so the text
   * does not change afterwards.
   */
  private static final String EXCEPTION_MESSAGE
      = ConnectorResourceAccessor.getLocalizedText("connector_0030", new String[]{"transactionext", "ts service"});

  /**
   * Fails before reading the xid or timeout, so no JCA transaction is ever created or registered.
   */
  public JCATransaction beginJCATransaction(Xid xid, long timeout) throws NotSupportedException, SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  public void begin() throws NotSupportedException, SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  public void commit()
      throws RollbackException, HeuristicMixedException, HeuristicRollbackException,
      SecurityException, IllegalStateException, SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  public int getStatus() throws SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  /**
   * Returns null rather than throwing, which matches the JTA convention that null means no
   * transaction is associated with the calling thread.
   */
  public Transaction getTransaction() throws SystemException {
    return null;
  }

  public void resume(Transaction transaction) throws InvalidTransactionException, IllegalStateException, SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  public void rollback() throws IllegalStateException, SecurityException, SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  public void setRollbackOnly() throws IllegalStateException, SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  public void setTransactionTimeout(int i) throws SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  public Transaction suspend() throws SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }
}
