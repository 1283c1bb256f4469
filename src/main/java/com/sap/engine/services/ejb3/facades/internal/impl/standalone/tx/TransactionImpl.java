package com.sap.engine.services.ejb3.facades.internal.impl.standalone.tx;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

/**
 * The transaction of the simple standalone transaction manager: it keeps its status and calls its
 * synchronizations at completion; it coordinates no resources.
 */
public class TransactionImpl implements Transaction {
  private int status = Status.STATUS_ACTIVE;
  private final List<Synchronization> synchronizations = new ArrayList<Synchronization>();

  public void commit() throws RollbackException, SystemException {
    if (status == Status.STATUS_MARKED_ROLLBACK) {
      rollback();
      throw new RollbackException("Transaction is marked for rollback");
    }
    for (Synchronization s : synchronizations) {
      s.beforeCompletion();
    }
    complete(Status.STATUS_COMMITTED);
  }

  public void rollback() throws IllegalStateException, SystemException {
    complete(Status.STATUS_ROLLEDBACK);
  }

  private void complete(int result) {
    if (status != Status.STATUS_ACTIVE && status != Status.STATUS_MARKED_ROLLBACK) {
      throw new IllegalStateException("Transaction is not active");
    }
    status = result;
    for (Synchronization s : synchronizations) {
      s.afterCompletion(result);
    }
  }

  public boolean delistResource(XAResource xaRes, int flag) {
    return false;
  }

  public boolean enlistResource(XAResource xaRes) {
    return false;
  }

  public int getStatus() {
    return status;
  }

  public void registerSynchronization(Synchronization sync) throws RollbackException {
    if (status == Status.STATUS_MARKED_ROLLBACK) {
      throw new RollbackException("Transaction is marked for rollback");
    }
    synchronizations.add(sync);
  }

  public void setRollbackOnly() {
    status = Status.STATUS_MARKED_ROLLBACK;
  }
}
