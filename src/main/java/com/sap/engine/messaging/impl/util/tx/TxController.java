/*
 * Collects operations during a JTA-style transaction and applies them once the transaction ends.
 * When a transaction is active, the controller registers itself as a Synchronization under a
 * unique name and queues each executed operation. When none is active, it commits the operation at
 * once. afterCompletion then commits or rolls back all queued operations in insertion order, and
 * clearState resets the list and registration flag. This lets the same controller register again
 * for a later transaction.
 */
package com.sap.engine.messaging.impl.util.tx;

import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.UtilException;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.transaction.Status;
import javax.transaction.Synchronization;

public class TxController implements Synchronization {

  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/tx/TxController.java#1 $";
  private static final Trace TRACE = new Trace(VERSION_ID);
  private List<TxOperation> operations;
  /**
   * Set once this instance is registered for the current transaction. clearState resets it so the
   * next execute inside a new transaction registers again.
   */
  private boolean registered = false;
  /**
   * Counter shared by all instances to make synchronization names unique. It is read and written
   * only while holding idSync.
   */
  private static long id = 1;
  private static final Object idSync = new Object();

  protected TxController() throws UtilException {
    final String SIGNATURE = "TxController()";
    TRACE.entering(SIGNATURE);

    try {
      MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();

      if(txManager.isTxActive()) {
        // The ticket's level is left in the finally block even when registration or commitLevel
        // throws.
        MSTransactionTicket txTicket = txManager.required();

        try {
          String sid = null;
          long myId = -1;

          synchronized(idSync) {
            // The counter is incremented before use, so the first name gets 2. When it passes
            // Long.MAX_VALUE it wraps to a negative value and is reset to 1.
            ++id;

            if (id < 0) {
              id = 1;
            }

            myId = id;
          }

          // Appending the counter gives each registration a distinct name, even repeated ones from
          // the same instance.
          sid = this.toString() + "_" +  myId;

          txManager.registerSynchronization(sid,this);
          txManager.commitLevel(txTicket);
        } finally {
          if (txTicket != null) {
            txManager.leaveLevel(txTicket);
          }
        }

        registered = true;

        TRACE.debugT(SIGNATURE, "Successfully registered with the transaction synchronization.");
      }
    } catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);

      String error = "Could not register with the transaction synchronization. Reason: " + ex.toString();
      TRACE.errorT(SIGNATURE, error);
      // Any failure while looking up the manager or registering is rethrown as UtilException with
      // the cause attached.
      throw new UtilException(error, ex);
    }finally{
      // The empty list is created in finally, after any registration, and replaces nothing because
      // the constructor runs once.
      operations = new LinkedList<TxOperation>();
    }
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Registers the operation with the active transaction, or commits it immediately if no transaction is active.
   */
  protected void execute(TxOperation operation) throws UtilException {
    final String SIGNATURE = "execute(TxOperation)";
    TRACE.entering(SIGNATURE, operation);

    try {
      MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();

      if (txManager.isTxActive()) {
        // Registration is lazy here for a controller created outside a transaction, or for one
        // reset by clearState after an earlier transaction.
        if (!registered) {
          MSTransactionTicket txTicket = txManager.required();

          try {
            String sid = null;
            long myId = -1;

            synchronized(idSync) {
              ++id;

              if (id < 0) {
                id = 1;
              }

              myId = id;
            }

            sid = this.toString() + "_" +  myId;

            txManager.registerSynchronization(sid,this);
            txManager.commitLevel(txTicket);
          } finally {
            if (txTicket != null) {
              txManager.leaveLevel(txTicket);
            }
          }

          registered = true;

          TRACE.debugT(SIGNATURE, "Successfully registered with the transaction synchronization.");
        }

        // The operation is only queued; it runs later from afterCompletion.
        operations.add(operation);
        TRACE.debugT(SIGNATURE, "Operation {0} added to operation list.", operation);
      } else {
        TRACE.debugT(SIGNATURE, "No transaction in progress, auto-committing.");
        // Passing false tells the operation that it is committed directly, not from a transaction
        // callback. An exception it throws is wrapped below as a UtilException.
        operation.commit(false);
      }
    } catch (Exception ex) {
      TRACE.catchingFatal(SIGNATURE, ex);
      String error = "Fatal error in TxController.execute. Reason: " + ex;
      TRACE.fatalT(SIGNATURE, error);
      UtilException uex = new UtilException(error, ex);
      TRACE.throwing(SIGNATURE, uex);
      throw uex;
    }
    TRACE.exiting(SIGNATURE);
  }

  public void beforeCompletion() {
    final String SIGNATURE = "beforeCompletion()";
    TRACE.entering(SIGNATURE);
    TRACE.exiting(SIGNATURE);
  }

  public void afterCompletion(int status) {
    final String SIGNATURE = "afterCompletion(int)";
    TRACE.entering(SIGNATURE, new Integer(status));

    // Any status other than STATUS_COMMITTED, including rolled-back or unknown, rolls back every
    // queued operation.
    if(status == Status.STATUS_COMMITTED) {
      commit(true);
    } else {
      rollback();
    }
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Rolls back each queued operation in insertion order. A failing operation is logged and the
   * loop continues, so one failure does not stop the others. The list is cleared afterwards either
   * way.
   */
  private void rollback() {
    final String SIGNATURE = "rollback()";
    TRACE.entering(SIGNATURE);

    Iterator iter = operations.iterator();
    TRACE.infoT(SIGNATURE, "Rolling back registered TxOperations.");
    while (iter.hasNext()) {
      TxOperation op = (TxOperation) iter.next();
      try {
        op.rollback();
        TRACE.debugT(SIGNATURE, "Rolled back TxOperation: {0}", op);
        } catch (Exception e) {
        TRACE.catchingFatal(SIGNATURE, e);
        String fatal = "Failed to roll back TxOperation. Reason: " + e;
        TRACE.fatalT(SIGNATURE, fatal);
        }
      }
    TRACE.infoT(SIGNATURE, "Finished rolling back TxOperations.");
    clearState();
    TRACE.exiting(SIGNATURE);
    }

  /**
   * Commits each queued operation in insertion order, passing the flag through. Exceptions are
   * logged per operation and do not stop the loop, and the state is cleared at the end.
   */
  private void commit(boolean txSyncCallback) {
    final String SIGNATURE = "commit(boolean)";
    TRACE.entering(SIGNATURE, new Boolean(txSyncCallback));

    Iterator iter = operations.iterator();
    TxOperation op;
    TRACE.infoT(SIGNATURE, "Committing registered TxOperations.");
    while(iter.hasNext()){
      op = (TxOperation) iter.next();
      try {
        op.commit(txSyncCallback);

        TRACE.debugT(SIGNATURE, "Committed TxOperation {0}", op);
       } catch (Exception e) {
         TRACE.catchingFatal(SIGNATURE, e);
         String fatal = "Failed to commit TxOperation. Reason: " + e;
         TRACE.fatalT(SIGNATURE, fatal);
         }
      }
    TRACE.infoT(SIGNATURE, "Finished committing TxOperations.");
    clearState();
    TRACE.exiting(SIGNATURE);
    }

  private void clearState() {
    final String SIGNATURE = "clearState()";
    TRACE.entering(SIGNATURE);
    operations.clear();
    registered = false;
    TRACE.debugT(SIGNATURE, "Finished resetting operation list and registration status.");
    TRACE.exiting(SIGNATURE);
    }

  /**
   * A null ticket only logs a warning. Failures from the manager are logged and not rethrown, so
   * callers never see an exception from here.
   */
  public static void leaveTxLevel(MSTransactionTicket txTicket){
    final String SIGNATURE = "leaveTxLevel(MSTransactionTicket)";
    TRACE.entering(SIGNATURE, txTicket);

    if(txTicket == null){
      TRACE.warningT(SIGNATURE, "Cannot leave current transaction level, because the given txTicket is null.");
    }else{
      try {
        TRACE.debugT(SIGNATURE, "Trying to leave current transaction level with ticket: {0}.", txTicket);
        MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
        txManager.leaveLevel(txTicket);
        TRACE.debugT(SIGNATURE, "Successfully returned from transaction level.");
      } catch (Exception tex) {
        TRACE.catchingFatal(SIGNATURE, tex);
        TRACE.errorT(SIGNATURE, "Leaving transaction level failed. Reason: {0}", tex);
      }
    }
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Failures to mark the transaction are logged and swallowed, so the caller is not told whether
   * marking succeeded.
   */
  public static void setRollbackOnly() {
    final String SIGNATURE = "setRollbackOnly()";
    TRACE.entering(SIGNATURE);

    try {
      TRACE.warningT(SIGNATURE, "Marking transaction for rollback.");
      MessagingSystem.getResources().getMSTransactionManager().setRollbackOnly();
      TRACE.debugT(SIGNATURE, "Successfully marked transaction for rollback.");
    } catch (Exception jtae) {
      TRACE.catchingFatal(SIGNATURE, jtae);
      TRACE.errorT(SIGNATURE, "Failed to mark transaction for rollback. Reason: {0}", jtae);
    }
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Returns a new NoOp on each call, whose three callbacks all have empty bodies.
   */
  public static NoOp createNoOp(){
      final String SIGNATURE = "createNoOp()";
      TRACE.entering(SIGNATURE);

      NoOp noOp = new NoOp();

      TRACE.exiting(SIGNATURE, noOp);
      return noOp;
  }

  public static class NoOp implements TxOperation {

      public void beforeCompletion() {
      }

      public void commit(boolean txSyncCallback) {
      }

      public void rollback() {
      }

  }

}
