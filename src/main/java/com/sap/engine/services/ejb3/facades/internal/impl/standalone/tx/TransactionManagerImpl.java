/*
 * Minimal TransactionManager that tracks a single current Transaction in one instance field. begin
 * installs a fresh TransactionImpl, and suspend hands the current one back while clearing the
 * field. resume installs whatever transaction it is given, and commit and rollback simply drop the
 * reference. No work is done on the transaction itself, and setRollbackOnly and
 * setTransactionTimeout have no effect.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone.tx;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

public class TransactionManagerImpl implements TransactionManager {
  /**
   * Shared by every thread that uses this instance, not kept per thread; null when no transaction
   * is current.
   */
  private Transaction cur;

  /**
   * Replaces any current transaction without committing it or throwing NotSupportedException.
   */
  public void begin() throws NotSupportedException, SystemException {
    this.cur = newTransaction();
  }

  public Transaction getTransaction() throws SystemException {
    return this.cur;
  }

  public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException,
          SecurityException, IllegalStateException, SystemException {
    this.cur = null;
  }

  public void rollback() throws IllegalStateException, SecurityException, SystemException {
    this.cur = null;
  }

  /**
   * After suspend, getTransaction returns null until resume or begin is called.
   */
  public Transaction suspend() throws SystemException {
    Transaction result = this.cur;
    this.cur = null;
    return result;
  }

  public void resume(Transaction tran) throws InvalidTransactionException, IllegalStateException, SystemException {
    // Accepts null, which leaves no current transaction.
    this.cur = tran;
  }

  public void setRollbackOnly() throws IllegalStateException, SystemException {
  }

  public void setTransactionTimeout(int seconds) throws SystemException {
  }

  /**
   * Always 0, which javax.transaction.Status defines as STATUS_ACTIVE, whether or not a
   * transaction is current.
   */
  public int getStatus() throws SystemException {
    return 0;
  }

  private Transaction newTransaction() {
    return new TransactionImpl();
  }

}
