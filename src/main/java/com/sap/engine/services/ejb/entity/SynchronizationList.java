package com.sap.engine.services.ejb.entity;

import com.sap.engine.interfaces.transaction.SynchronizationExtension;
import com.sap.engine.lib.util.base.BaseDoublyLinkedList;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.entity.pm.PMTransactionListener;
import com.sap.tc.logging.Location;

import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * The entity contexts taking part in one global transaction, in the order they joined it, and the
 * persistence manager's listeners of that transaction. Environment makes one per transaction and
 * registers it as the transaction's Synchronization. Before completion the contexts are stored
 * (ejbStore) and then the listeners flush; after completion the contexts are passivated and go back
 * to their containers, the listeners are told, and the list leaves the environment's table.
 */
public class SynchronizationList extends BaseDoublyLinkedList implements SynchronizationExtension {

  private static final Location LOCATION = Location.getLocation(SynchronizationList.class);

  private final Transaction transaction;
  private final Environment env;
  private final BaseDoublyLinkedList pmListeners = new BaseDoublyLinkedList();

  public SynchronizationList(Transaction transaction, Environment env) {
    this.transaction = transaction;
    this.env = env;
  }

  public void addPMListener(PMTransactionListener listener) {
    pmListeners.addLastItem(listener);
  }

  /**
   * A finder in the transaction is to see its changes: the contexts are stored first.
   */
  public void beforeFindMethod() {
    storeAll();
  }

  public void beforeCompletion() {
    storeAll();
    for (PMTransactionListener l = (PMTransactionListener) pmListeners.getFirstItem(); l != null; l = (PMTransactionListener) l.getNext()) {
      l.beforeCompletion();
    }
  }

  public void beforeRollback() {
    for (PMTransactionListener l = (PMTransactionListener) pmListeners.getFirstItem(); l != null; l = (PMTransactionListener) l.getNext()) {
      l.beforeRollback();
    }
  }

  public void afterCompletion(int status) {
    try {
      Context ctx;
      while ((ctx = (Context) removeFirstItem()) != null) {
        Throwable error = null;
        try {
          ctx.passivate0();
        } catch (ContainerException ce) {
          error = ce;
          ctx.passivateError();
        }
        try {
          ctx.container.unregister(ctx, error);
        } catch (ContainerException ce) {
          ctx.container.logInfo(ce);
        }
      }
      PMTransactionListener l;
      while ((l = (PMTransactionListener) pmListeners.removeFirstItem()) != null) {
        l.afterCompletion(status);
      }
    } finally {
      env.getSynchronizationTable().remove(transaction);
    }
  }

  /**
   * Stores every context; a failure marks the transaction for rollback and is thrown.
   */
  private void storeAll() {
    for (Context ctx = (Context) getFirstItem(); ctx != null; ctx = (Context) ctx.getNext()) {
      try {
        ctx.store0();
      } catch (ContainerException ce) {
        try {
          transaction.setRollbackOnly();
        } catch (SystemException se) {
          LOCATION.traceThrowableT(500, null, se);
        }
        throw ce;
      }
    }
  }
}
