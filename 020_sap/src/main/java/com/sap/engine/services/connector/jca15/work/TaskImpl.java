/*
 * Runs a resource adapter's Work on a thread-system task for WorkManagerImpl, in one of six modes
 * selected by type. In the blocking modes the caller holds this object's monitor, starts the task
 * and waits; run takes the monitor, notifies once the work has finished or been admitted, then
 * waits until the caller notifies back, so exception and xidRejected are read before the thread
 * moves on. The expired flag, guarded by the same monitor, lets only one of start-timeout
 * rejection and execution happen. Context modes map the Xid to a registered transaction, begin or
 * resume it, and suspend it afterwards; instances are pooled.
 */
package com.sap.engine.services.connector.jca15.work;

import com.sap.engine.frame.core.thread.Task;
import com.sap.engine.interfaces.transaction.JCATransaction;
import com.sap.engine.lib.util.base.ListPool;
import com.sap.engine.lib.util.base.NextItem;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.jca15.TransactionRegistry;
import com.sap.engine.services.timeout.TimeoutListener;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;

import javax.resource.spi.work.ExecutionContext;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkCompletedException;
import javax.resource.spi.work.WorkEvent;
import javax.resource.spi.work.WorkListener;
import javax.resource.spi.work.WorkRejectedException;
import javax.transaction.TransactionManager;
import javax.transaction.xa.Xid;

class TaskImpl extends Task implements TimeoutListener {
  /**
   * Modes set by WorkManagerImpl: each plain value serves the one-argument doWork, scheduleWork or
   * startWork, and each _EXC value serves the overload that takes a timeout, an ExecutionContext
   * and a WorkListener.
   */
  public static final int DO_WORK = 0;
  public static final int DO_WORK_EXC = 1;
  public static final int SCHEDULE_WORK = 2;
  public static final int SCHEDULE_WORK_EXC = 3;
  public static final int START_WORK = 4;
  public static final int START_WORK_EXC = 5;

  /**
   * Shared pool; getInstance takes objects from it and release returns them.
   */
  private static final TaskPool pool = new TaskPool();
  /**
   * Static lock held around each registry lookup and insert, so two tasks carrying the same Xid
   * cannot both find no entry and both begin a transaction.
   */
  private static final Object lockMonitor = new Object();

  /**
   * One of the mode constants; each WorkManagerImpl entry point sets it before starting the task.
   */
  int type;
  /**
   * Failure seen while beginning the transaction, running the work or suspending; the caller or
   * the listener turns it into a WorkCompletedException, and release clears it.
   */
  Throwable exception;
  transient WorkListener workListener;
  /**
   * Set under this object's monitor by whichever side acts first: run when it admits the work, or
   * the caller or check when the start deadline passes. Once it is true, a later run returns
   * without running the work.
   */
  boolean expired;
  /**
   * True when the Xid is already registered and activateInThread returns true; the work is then
   * skipped and a rejection is reported.
   */
  boolean xidRejected;
  /**
   * Supplies the Xid and the transaction timeout; a null context means the work runs without a
   * transaction.
   */
  transient ExecutionContext executionContext;

  private TaskImpl() {
  }

  /**
   * Dispatches on type. Every branch rethrows ThreadDeath and OutOfMemoryError and catches other
   * throwables, so failures in the work itself are recorded or logged rather than thrown to the
   * thread system.
   */
  public Object run() {
    switch (type) {
      // Blocking doWork with context: the whole execution happens while holding this monitor, so a
      // caller whose wait(startTimeOut) elapses cannot reacquire the lock and test expired until
      // run reaches its own wait.
      case DO_WORK_EXC:
        synchronized (this) {
          // The caller already gave up on the start deadline and reported the rejection, so
          // nothing is left to do.
          if (expired) {
            return null;
          }
          expired = true;

          // Only a context carrying an Xid needs a transaction; a null context or a null Xid runs
          // the work plainly.
          boolean transactional = executionContext != null && executionContext.getXid() != null;
          JCATransaction transaction = null;
          try {
            boolean resume = false;
            // Reset because a pooled task may still carry a rejection from an earlier use.
            xidRejected = false;
            if (transactional) {
              synchronized (lockMonitor) {
                Xid xid = executionContext.getXid();
                Hashtable registry = TransactionRegistry.getTxRegistry();
                transaction = (JCATransaction) registry.get(xid);
                // No task has begun this Xid: begin a transaction with the context's timeout and
                // register it for later tasks with the same Xid.
                if (transaction == null) {
                  transaction = ConnectorServiceFrame.transactionManager.beginJCATransaction(xid, executionContext.getTransactionTimeout());
                  registry.put(xid, transaction);
                } else if (transaction.activateInThread()) {
                  xidRejected = true;
                } else {
                  resume = true;
                }
              }
            }
            if (!xidRejected) {
              if (resume) {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).resume(transaction);
              }
              // Only workStarted is sent from here; the caller in doWork sends workCompleted or
              // workRejected after the handshake.
              if (workListener != null) {
                workListener.workStarted(new WorkEvent(work, WorkEvent.WORK_STARTED, (Work) work, null));
              }
              work.run();
            }
          } catch (ThreadDeath exc) {
            throw exc;
          } catch (OutOfMemoryError exc) {
            throw exc;
          } catch (Throwable thr) {
            Log.logThrowable(thr);
            exception = thr;
          }
          // Detach the transaction from this thread after the work, whether or not it failed; a
          // failing suspend replaces the work's exception.
          if (!xidRejected && transactional && transaction != null) {
            try {
              ((TransactionManager) ConnectorServiceFrame.transactionManager).suspend();
            } catch (ThreadDeath exc) {
              throw exc;
            } catch (OutOfMemoryError exc) {
              throw exc;
            } catch (Throwable thr) {
              exception = thr;
            }
            transaction.notInThread();
          }
          // Wake the caller in doWork, then park until it has read xidRejected and exception and
          // called notify; only then does run return.
          notify();
          try {
            wait();
          } catch (InterruptedException exc) {
            Log.logThrowable(exc);
          }
        }
        break;
      // Plain doWork: the same handshake with no transaction or listener; the caller turns
      // exception into a WorkCompletedException.
      case DO_WORK:
        synchronized (this) {
          try {
            work.run();
          } catch (ThreadDeath exc) {
            throw exc;
          } catch (OutOfMemoryError exc) {
            throw exc;
          } catch (Throwable thr) {
            exception = thr;
          }
          notify();
          try {
            wait();
          } catch (InterruptedException exc) {
            Log.logThrowable(exc);
          }
        }
        break;
      // Asynchronous scheduleWork with context: the caller has already returned, so this thread
      // reports to the listener itself. Claiming expired and unregistering the timeout listener
      // under the monitor keeps check from rejecting work that has begun.
      case SCHEDULE_WORK_EXC:
        synchronized (this) {
          if (expired) {
            return null;
          }
          expired = true;
          try {
            ConnectorServiceFrame.timeoutManager.unregisterTimeoutListener(this);
          } catch (HollowTimeoutManager.TimeOutIsStoppedException exc1) {
            ConnectorServiceFrame.logException(exc1);
          }
        }
        // From here on the monitor is not held; a failure to begin the transaction is stored in
        // exception.
        boolean transactional = executionContext != null && executionContext.getXid() != null;
        boolean resume = false;
        if (workListener != null) {
          JCATransaction transaction = null;
          xidRejected = false;
          if (transactional) {
            synchronized (lockMonitor) {
              Xid xid = executionContext.getXid();
              Hashtable registry = TransactionRegistry.getTxRegistry();
              transaction = (JCATransaction) registry.get(xid);
              if (transaction == null) {
                try {
                  transaction = ConnectorServiceFrame.transactionManager.beginJCATransaction(xid, executionContext.getTransactionTimeout());
                  registry.put(xid, transaction);
                } catch (ThreadDeath exc) {
                  throw exc;
                } catch (OutOfMemoryError exc) {
                  throw exc;
                } catch (Throwable thr) {
                  Log.logThrowable(thr);
                  exception = thr;
                }
              } else if (transaction.activateInThread()) {
                xidRejected = true;
              } else {
                resume = true;
              }
            }
          }
          // Admitted: send workStarted, run, suspend, then send workCompleted, wrapping the stack
          // trace text of any exception in a WorkCompletedException.
          if (!xidRejected) {
            try {
              if (resume) {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).resume(transaction);
              }
              workListener.workStarted(new WorkEvent(work, WorkEvent.WORK_STARTED, (Work) work, null));
              work.run();
            } catch (ThreadDeath exc) {
              throw exc;
            } catch (OutOfMemoryError exc) {
              throw exc;
            } catch (Throwable thr) {
              exception = thr;
              Log.logThrowable(thr);
            }
            if (transactional && transaction != null) {
              try {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).suspend();
              } catch (ThreadDeath exc) {
                throw exc;
              } catch (OutOfMemoryError exc) {
                throw exc;
              } catch (Throwable thr) {
                Log.logThrowable(thr);
              }
              transaction.notInThread();
            }
            try {
              if (exception != null) {
                StringWriter writer = new StringWriter();
                exception.printStackTrace(new PrintWriter(writer, true));
                workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, (Work) work,
                  new WorkCompletedException(writer.toString())));
              } else {
                workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, (Work) work, null));
              }
            } catch (ThreadDeath exc) {
              throw exc;
            } catch (OutOfMemoryError exc) {
              throw exc;
            } catch (Throwable thr) {
              Log.logThrowable(thr);
            }
            break;
          } else {
            // Another task holds this Xid, so the listener gets a rejection instead of start and
            // completion events.
            workListener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, (Work) work,
              new WorkRejectedException("Transaction with this XID has already started.")));
            break;
          }
        } else {
          // Without a listener the same transaction steps run silently; if beginning the
          // transaction failed, the work is skipped.
          JCATransaction transaction = null;
          xidRejected = false;
          if (transactional) {
            synchronized (lockMonitor) {
              Xid xid = executionContext.getXid();
              Hashtable registry = TransactionRegistry.getTxRegistry();
              transaction = (JCATransaction) registry.get(xid);
              if (transaction == null) {
                try {
                  transaction = ConnectorServiceFrame.transactionManager.beginJCATransaction(xid, executionContext.getTransactionTimeout());
                  registry.put(xid, transaction);
                } catch (ThreadDeath exc) {
                  throw exc;
                } catch (OutOfMemoryError exc) {
                  throw exc;
                } catch (Throwable thr) {
                  Log.logThrowable(thr);
                  exception = thr;
                }
              } else if (transaction.activateInThread()) {
                xidRejected = true;
              } else {
                resume = true;
              }
            }
          }
          if (!xidRejected && exception == null) {
            try {
              if (resume) {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).resume(transaction);
              }
              work.run();
            } catch (ThreadDeath exc) {
              throw exc;
            } catch (OutOfMemoryError exc) {
              throw exc;
            } catch (Throwable thr) {
              Log.logThrowable(thr);
            }
            if (transactional) {
              try {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).suspend();
              } catch (ThreadDeath exc) {
                throw exc;
              } catch (OutOfMemoryError exc) {
                throw exc;
              } catch (Throwable thr) {
                Log.logThrowable(thr);
              }
              transaction.notInThread();
            }
          }
        }
        break;
      // Plain scheduleWork: run the work and log any failure; nobody waits for the result.
      case SCHEDULE_WORK:
        try {
          work.run();
        } catch (ThreadDeath exc) {
          throw exc;
        } catch (OutOfMemoryError exc) {
          throw exc;
        } catch (Throwable thr) {
          Log.logThrowable(thr);
        }
        break;
      // startWork with context: the transaction is set up while holding the monitor and before
      // notify, so the waiting caller learns xidRejected before startWork returns; the work itself
      // runs only after the caller has notified and left the monitor.
      case START_WORK_EXC:
        // transactional and resume are the locals declared in the SCHEDULE_WORK_EXC case, visible
        // here through the shared switch-block scope; they are assigned fresh.
        transactional = executionContext != null && executionContext.getXid() != null;
        JCATransaction transaction = null;
        resume = false;
        synchronized (this) {
          if (expired) {
            return null;
          }
          expired = true;
          xidRejected = false;
          if (transactional) {
            synchronized (lockMonitor) {
              Xid xid = executionContext.getXid();
              Hashtable registry = TransactionRegistry.getTxRegistry();
              transaction = (JCATransaction) registry.get(xid);
              if (transaction == null) {
                try {
                  transaction = ConnectorServiceFrame.transactionManager.beginJCATransaction(xid, executionContext.getTransactionTimeout());
                  registry.put(xid, transaction);
                } catch (ThreadDeath exc) {
                  throw exc;
                } catch (OutOfMemoryError exc) {
                  throw exc;
                } catch (Throwable thr) {
                  exception = thr;
                }
              } else if (transaction.activateInThread()) {
                xidRejected = true;
              } else {
                resume = true;
              }
            }
          }
          notify();
          try {
            wait();
          } catch (InterruptedException exc) {
            Log.logThrowable(exc);
          }
        }
        // Nothing more happens on a rejected Xid; the caller has already thrown the rejection.
        if(!xidRejected) {
          if (exception == null) {
            // With a listener: start event, run, suspend, then a completion event, as in the
            // scheduleWork path.
            if (workListener != null) {
              try {
                if (resume) {
                  ((TransactionManager) ConnectorServiceFrame.transactionManager).resume(transaction);
                }
                workListener.workStarted(new WorkEvent(work, WorkEvent.WORK_STARTED, (Work) work, null));
                work.run();
              } catch (ThreadDeath exc) {
                throw exc;
              } catch (OutOfMemoryError exc) {
                throw exc;
              } catch (Throwable thr) {
                exception = thr;
                Log.logThrowable(thr);
              }
              if (transactional) {
                try {
                  ((TransactionManager) ConnectorServiceFrame.transactionManager).suspend();
                } catch (ThreadDeath exc) {
                  throw exc;
                } catch (OutOfMemoryError exc) {
                  throw exc;
                } catch (Throwable thr) {
                  Log.logThrowable(thr);
                }
                transaction.notInThread();
              }
              try {
                if (exception != null) {
                  StringWriter writer = new StringWriter();
                  exception.printStackTrace(new PrintWriter(writer, true));
                  workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, (Work) work,
                    new WorkCompletedException(writer.toString())));
                } else {
                  workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, (Work) work, null));
                }
              } catch (ThreadDeath exc) {
                throw exc;
              } catch (OutOfMemoryError exc) {
                throw exc;
              } catch (Throwable thr) {
                Log.logThrowable(thr);
              }
              break;
            }
            // No listener: run and suspend only, logging any failure.
            try {
              if (resume) {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).resume(transaction);
              }
              work.run();
            } catch (ThreadDeath exc) {
              throw exc;
            } catch (OutOfMemoryError exc) {
              throw exc;
            } catch (Throwable thr) {
              Log.logThrowable(thr);
            }
            if (transactional) {
              try {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).suspend();
              } catch (ThreadDeath exc) {
                throw exc;
              } catch (OutOfMemoryError exc) {
                throw exc;
              } catch (Throwable thr) {
                Log.logThrowable(thr);
              }
              transaction.notInThread();
            }
          } else {
            // Beginning the transaction failed, so the work never runs and the listener only gets
            // a completion event carrying that failure.
            if (workListener != null) {
              StringWriter writer = new StringWriter();
              exception.printStackTrace(new PrintWriter(writer, true));
              workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, (Work) work,
                new WorkCompletedException(writer.toString())));
            }
          }
        }
        break;
      // Plain startWork: this thread can enter the monitor only once the caller waits; it wakes
      // the caller right away and runs the work while startWork returns the elapsed time.
      case START_WORK:
        synchronized (this) {
          notify();
        }
        try {
          work.run();
        } catch (ThreadDeath exc) {
          throw exc;
        } catch (OutOfMemoryError exc) {
          throw exc;
        } catch (Throwable thr) {
          Log.logThrowable(thr);
        }
        break;
    }
    return null;
  }

  public void disableTask() {
  }

  /**
   * Clears the references a reused task must not keep, then returns it to the pool; type and
   * expired are set again by each WorkManagerImpl entry point that reads them, and xidRejected by
   * run.
   */
  public void release() {
    super.release();
    exception = null;
    workListener = null;
    executionContext = null;
    pool.releaseObject(this);
  }

  private static class TaskPool extends ListPool {
    /**
     * Factory the pool uses for new entries; the constructor is private, so instances are created
     * only here.
     */
    public NextItem newInstance() {
      return new TaskImpl();
    }
  }

  /**
   * Returns a pooled instance that may hold an earlier user's type and flags; callers set type and
   * call init with the work before starting it.
   */
  static TaskImpl getInstance() {
    return (TaskImpl) pool.getObject();
  }

  public void timeout() {

  }

  /**
   * TimeoutListener hook for scheduleWork with a start timeout: if run has not claimed the task
   * yet, mark it expired so run skips the work, and tell the listener the work was rejected.
   */
  public boolean check() {
    synchronized (this) {
      if (!expired) {
        expired = true;
        if (workListener != null) {
          workListener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, (Work) work, null));
        }
      }
    }
    return false;
  }

}
