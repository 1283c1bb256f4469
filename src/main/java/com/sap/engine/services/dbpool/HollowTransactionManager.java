/*
 * Stands in for the transaction manager while no transaction service is running. Almost every
 * operation fails at once with an exception carrying the same message, so callers get a clear
 * failure instead of a missing manager. Only getTransaction and getTransactionClassifier return
 * null without throwing.
 */
package com.sap.engine.services.dbpool;

import com.sap.engine.interfaces.transaction.TransactionManagerExtension;

import javax.resource.spi.XATerminator;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * This class is a way to provide a state "Transaction Service is stopped" when the dbpool service is started, but 
 * the transaction service is not started yet or was already stopped.
 * 
 */
public class HollowTransactionManager implements TransactionManagerExtension {
  
  private static final String EXCEPTION_MESSAGE = "Transaction service is stopped.";
  
  public HollowTransactionManager() {
  }

  public void begin(String chiefComponent) throws NotSupportedException, SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  /**
   * JCA inbound transactions cannot be started either, and the Xid and timeout arguments are
   * ignored.
   */
  public com.sap.engine.interfaces.transaction.JCATransaction beginJCATransaction(Xid xid, long l) throws NotSupportedException, SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  /**
   * Returns null instead of failing, so reading the classifier does not throw while the service is
   * down.
   */
  public String getTransactionClassifier() {
    return null;
  }

  public XATerminator getXATerminator() throws SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  public void registerRM(String s, XAResource xaResource) throws IllegalArgumentException, SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  /**
   * Throws NotSupportedException rather than SystemException, because that is the only checked
   * exception this method declares.
   */
  public void setTransactionClassifier(String classifier) throws NotSupportedException {
    throw new NotSupportedException(EXCEPTION_MESSAGE);
  }

  public void suspendJCATransaction() throws SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  public void unregisterRM(String s) throws IllegalArgumentException, SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  public void begin() throws NotSupportedException, SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException, SecurityException, IllegalStateException, SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  public int getStatus() throws SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

  /**
   * Returns null instead of throwing. PoolFrame.getTransactionExt then returns null and
   * getTxStatus maps that to Status.STATUS_NO_TRANSACTION, so pooled connection code sees no
   * active transaction rather than an error.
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

  /**
   * Suspending fails as well, so no Transaction object ever exists here to be passed to resume.
   */
  public Transaction suspend() throws SystemException {
    throw new SystemException(EXCEPTION_MESSAGE);
  }

}
