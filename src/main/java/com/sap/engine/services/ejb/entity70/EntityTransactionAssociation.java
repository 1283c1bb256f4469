package com.sap.engine.services.ejb.entity70;

import com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension;
import com.sap.engine.interfaces.transaction.TransactionExtension;
import com.sap.engine.lib.util.base.BaseDoublyLinkedList;
import com.sap.engine.services.ejb.base.ServerException;
import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import javax.ejb.EJBException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * Represents the association between an entity bean and a transaction.
 * Contains all information necessary to bond an entity bean to a transaction.
 * It should be created by calling the static methods of this class in order to
 * obtain a fully ready for use, transaction-wise, association. The initialization
 * of the association is responsible of registering the <code>Transaction</code>
 * <code>Synchronization</code> object for receiving transaction notification.
 * All transactional calls done for the bean container call the methods of the
 * association.
 */
public class EntityTransactionAssociation extends BaseDoublyLinkedList implements SynchronizationPriorityExtension {

  private static final Location LOCATION = Location.getLocation(EntityTransactionAssociation.class);

  /** Transaction registration name for the association object */
  private static final String TX_REGISTRATION_NAME = "com.sap.engine.services.ejb.entity70.EntityTransactionAssociation";

  private static final String NULL_ASSOCIATION_OBJECT = "null";

  /** Association object. Depending on the global flag, this may be Transaction or Thread instance */
  private Object association;

  /** TransactionManager reference for removing the association */
  private TransactionManager tm;

  /** Transaction stored with this association */
  private Transaction stored;

  /** Transaction callback priority */
  private int priority;

  /** True if this is for global transaction */
  private boolean global;

  private int counter = 0;

  /**
   * Returns the specified association if it is bound to a global transaction,
   * otherwise returns null.
   */
  public static EntityTransactionAssociation removeAssociation(TransactionManager tm, EntityTransactionAssociation eta) {
    // Only the global flag is checked; nothing is unbound from the transaction or the manager
    // here, so the returned value is the only effect.
    if (eta.isGlobal()) {
      return eta;
    }
    return null;
  }

  /**
   * Creates an association object for the specified transaction. The method
   * find the appropriate object by traversing current transaction context and
   * if not found creates new one and registers it with the transaction as
   * <code>Synchronization</code> instance.
   */
  public static EntityTransactionAssociation getAssociation(TransactionManager tm) throws SystemException, RollbackException {
    TransactionExtension transaction = (TransactionExtension)tm.getTransaction();

    if (transaction != null) {
      try {
        EntityTransactionAssociation eta = null;
        // trying to reuse existing implementation, if any
        if ((eta = (EntityTransactionAssociation)transaction.getAssociatedObjectWithTransaction(TX_REGISTRATION_NAME)) == null) {
          eta = new EntityTransactionAssociation(tm, transaction);
          transaction.associateObjectWithTransaction(TX_REGISTRATION_NAME, eta);
          // Registered once, only when newly created, so a reused association never gets duplicate
          // completion callbacks.
          transaction.registerSynchronization(eta);
        }
        // Set on both the new and the reused path; a new object starts with global false from the
        // constructor.
        eta.global = true;
        return eta;
      } catch (SystemException sex) {
        // The original SystemException is not passed to the new ServerException, so its cause is
        // lost to callers.
        throw new ServerException();
      }
    } else {
      // local-mode
      return new EntityTransactionAssociation(tm, Thread.currentThread());
    }
  }

  /**
   * Retrievs existing association object for the specified transaction. The method
   * find the appropriate object by traversing  the specified transaction.
   * No registering is done.
   */
  public static EntityTransactionAssociation getAssociation(TransactionManager tm, Transaction t) {
    TransactionExtension transaction = (TransactionExtension)t;

    // Returns null when getAssociation(tm) has never registered an association under this
    // transaction.
    return (EntityTransactionAssociation)transaction.getAssociatedObjectWithTransaction(TX_REGISTRATION_NAME);
  }

  /**
   * Enter
   */
  public void enter() {
    // Nesting counter; each enter must be matched by one exit.
    counter++;
  }

  /**
   * Exits and return <code>true</code> if last one
   */
  public boolean exit() {
    counter--;
    // True only when the count returns to exactly zero; an extra exit goes negative and never
    // reports last again.
    return counter == 0;
  }

  /**
   * Creates an association object for special thread that should not aquire any
   * transaction. The resulting association object would have no active transaction
   * in its context.
   */
  public static EntityTransactionAssociation createAssociation(TransactionManager tm, Thread t, Transaction old) {
    // Uses the calling thread, not the thread argument, which is never read.
    EntityTransactionAssociation eta = new EntityTransactionAssociation(tm, Thread.currentThread());

    eta.storeTransaction(old);
    return eta;
  }

  /**
   * Creates an association object for the specified transaction, registers it with
   * that transaction and stores the old transaction in it.
   */
  public static EntityTransactionAssociation createAssociation(TransactionManager tm, Transaction t, Transaction old) throws SystemException, RollbackException {
    TransactionExtension transaction = (TransactionExtension)t;
    EntityTransactionAssociation eta = new EntityTransactionAssociation(tm, transaction);

    // Unlike getAssociation(tm) there is no lookup first, so any association already bound under
    // the name is replaced and both get registered for callbacks.
    transaction.associateObjectWithTransaction(TX_REGISTRATION_NAME, eta);
    transaction.registerSynchronization(eta);
    eta.global = true;
    eta.storeTransaction(old);
    return eta;
  }

  /**
   * Creates EntityTransactionAssociation for specified transaction or thread.
   * @param tm a reference to the transaction manager
   * @param association the transaction or thread
   */
  public EntityTransactionAssociation(TransactionManager tm, Object association) {
    // Default callback priority is 50.
    this(tm, association, 50);
  }

  /**
   * Creates EntityTransactionAssociation for specified transaction or thread.
   * @param tm a reference to the transaction manager
   * @param association the transaction or thread
   * @param priority - Transaction calback priority
   */
  public EntityTransactionAssociation(TransactionManager tm, Object association, int priority) {
    this.tm = tm;
    this.association = association;
    this.priority = priority;
    this.global = false;
  }

  /**
   * Returns associated with the association object transaction.
   */
  public Transaction getAssociatedTransaction() {
    // A thread-bound association yields null here, never the Thread.
    return global ? (Transaction)association : null;
  }

  /**
   * Store a transaction object.
   */
  public void storeTransaction(Transaction t) {
    this.stored = t;
  }

  /**
   * Retrieves stored Transaction
   */
  public Transaction getStoredTransaction() {
    return stored;
  }

  protected boolean isGlobal() {
    return global;
  }

  protected Object getObject() {
    return association;
  }

  /**
   * Flushes all entity beans in the association before the transaction completes.
   */
  @Override
  public void beforeCompletion() {
    if (LOCATION.beDebug()) {
      LOCATION.logT(100, "beforeCompletion", "transaction = {0}", new Object[] { association });
    }
    flush0();
  }

  @Override
  public void afterCompletion(int status) {
    if (LOCATION.beDebug()) {
      LOCATION.logT(100, "afterCompletion", "status = " + status + ",transaction = {0}", new Object[] { this.association });
    }
    // Order matters: beans are passivated while still linked, then release0 empties the list and
    // returns them to the pool.
    passivate0();
    removeAssociation(tm, this);
    release0();
  }

  @Override
  public void beforeRollback() {
    if (LOCATION.beDebug()) {
      LOCATION.logT(100, "beforeRollback", "transaction = {0}", new Object[] { association });
    }
  }

  @Override
  public final int getPriority() {
    return priority;
  }

  /**
   * Flushes all elements in the association. This method must be used with caution.
   * It duplicates this Synchronization's beforeCompletion method's code and functionality.
   */
  public void flush() {
    if (LOCATION.beDebug()) {
      LOCATION.logT(100, "flush", "transaction = {0}", new Object[] { association });
    }
    flush0();
  }

  /**
   * Stores all entity beans in the association. If storing fails, the transaction
   * is marked for rollback and the failure is re-thrown.
   */
  private void flush0() throws EJBException {
    // Casts before the loop, so calling flush on a thread-bound (local) association fails with
    // ClassCastException even when the list is empty.
    Transaction transaction = (Transaction) association;

    for (TransactionalContextItem item = (TransactionalContextItem)getFirstItem(); item != null; item = (TransactionalContextItem)item.getNext()) {
      try {
        EntityContext context = item.getContext();
        // Beans are stored in list order; the first failure stops the loop, so later beans are not
        // stored.
        context.getContainer().storeEntityBean(context);
      } catch (ServerException sex) {
        SimpleLogger.traceThrowable(500, LOCATION, sex, "ASJ.ejb.000024", "SystemException rised from method flush0(), the transaction {0} will be marked for rollback. ", new Object[]{transaction});

        try {
          // The transaction is marked for rollback before rethrowing, so the flush failure cannot
          // be committed.
          transaction.setRollbackOnly();
          // re-throw the current exception if the attempt to mark transaction for rollback has succeeded
          Throwable t = sex.getCause();
          // The cause is unwrapped so callers see an EJBException; a non-Exception Throwable is
          // wrapped twice to fit the constructor.
          if (t instanceof EJBException) {
            throw RuntimeUtils.fixExceptionChain((EJBException) t);
          } else if (t instanceof Exception) {
            throw RuntimeUtils.fixExceptionChain(new EJBException("Error occurred during flush, reason: ", (Exception) t));
          } else {
            throw RuntimeUtils.fixExceptionChain(new EJBException("Error occurred during flush, reason: ", new Exception(t)));
          }
        } catch (SystemException se) {
          // raise IllegalStateException - the original exception is logged above
          SimpleLogger.traceThrowable(500, LOCATION, se, "ASJ.ejb.000025", "SystemException rised from method flush0(). The attempt to mark transaction {0} for rollback failed. ", new Object[]{transaction});

          // The underlying SystemException is not chained; it is only in the log entry above.
          throw new IllegalStateException("SystemException");
        }
      }
    }
  }

  private void passivate0() {
    for (TransactionalContextItem item = (TransactionalContextItem)getFirstItem(); item != null; item = (TransactionalContextItem)item.getNext()) {
      EntityContext context = item.getContext();

      context.getContainer().passivateEntityBean(context);
    }
  }

  private void release0() {
    // Drains the list completely, so the association holds no beans after completion even if it is
    // reused.
    while (size() > 0) {
      TransactionalContextItem item = (TransactionalContextItem)removeFirstItem();
      EntityContext context = item.getContext();

      context.getContainer().getBeanFactory().releasePooledBean(context);
    }
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer(256);

    sb.append("[");
    sb.append("association = ").append(association).append(";");
    sb.append("]");
    return sb.toString();
  }
}
