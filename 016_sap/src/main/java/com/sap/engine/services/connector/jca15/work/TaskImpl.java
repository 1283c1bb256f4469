/*
 * Runs one submitted Work on a thread-system task in one of six modes and hands results back to
 * the submitting thread through wait and notify on the task's own monitor. Modes that carry an
 * execution context with an Xid look up or begin a JCA transaction in a shared registry. They
 * resume it around the work, then suspend it and call notInThread afterwards; if activateInThread
 * reports true, the work is skipped and xidRejected is set. The expired flag, changed only under
 * the task monitor, settles the race between the worker starting and the submitter's start timeout
 * or check(): whichever side sets it first wins. Instances come from a static pool through
 * getInstance and go back through release.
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
   * Values for the type field. The _EXC modes also use an execution context, a listener and the
   * expired flag; the others use only the Work.
   */
  public static final int DO_WORK          = 0,
                          DO_WORK_EXC      = 1,
                          SCHEDULE_WORK    = 2,
                          SCHEDULE_WORK_EXC= 3,
                          START_WORK       = 4,
                          START_WORK_EXC   = 5;
  
  /**
   * Shared by all submissions; TaskPool.newInstance supplies the TaskImpl objects it hands out.
   */
  private static final TaskPool pool = new TaskPool();
  
  public void disableTask() {
  }

  /**
   * Makes the look-up-then-begin on the transaction registry atomic across tasks, so two tasks
   * with the same Xid cannot both find it absent and both begin a transaction.
   */
  private static final Object lockMonitor = new Object();
  
  /**
   * Mode set by the submitting WorkManagerImpl method before the task starts; run reads it once to
   * choose its branch.
   */
  int type;
  /**
   * Failure from the work or from the transaction steps; the submitter reads it after being woken,
   * and release clears it.
   */
  Throwable exception;
  transient WorkListener workListener;
  /**
   * Claimed by whichever side sets it to true first: the worker when it starts, or the submitter
   * or check() when the start timeout runs out. The side that finds it already true does nothing
   * further.
   */
  boolean expired;
  /**
   * True when activateInThread returned true for the registered transaction, so the work was not
   * run.
   */
  boolean xidRejected;
  transient ExecutionContext executionContext;
  
  private TaskImpl() {
    super();
  }
  
  /**
   * Dispatches on type and always returns null; ThreadDeath and OutOfMemoryError are rethrown in
   * every mode, while other throwables are stored or logged.
   */
  public Object run() {
    switch(type) {
      // The submitter holds this monitor until it calls wait, so the worker can only enter here
      // once the submitter is already waiting and cannot miss the notify.
      case DO_WORK:
        synchronized(this) {
          try {
            work.run();
          } catch (ThreadDeath td) {
            throw td;
          } catch (OutOfMemoryError error) {
            throw error;
          } catch (Throwable t) {
            // Stored for doWork, which turns it into a BaseWorkCompletedException.
            exception = t ;
          }
          // Wakes doWork, then waits until doWork has read exception and notified back, so the
          // result is still set when the submitter reads it.
          this.notify();
          try {
            this.wait();
          } catch (InterruptedException ie) {
            Log.logThrowable(ie);
          }
          return null;
        }
      case DO_WORK_EXC:
        JCATransaction jcaTx = null;
        boolean isTx;
        // a task that has already expired is not run
        synchronized(this) {
          // The submitter's timed wait already ran out and claimed the task, so the work is not
          // run.
          if (expired) return null;
          expired = true;
          // Transaction handling applies only when an execution context with a non-null Xid was
          // given.
          isTx = executionContext != null && executionContext.getXid() != null;
          boolean resume = false;
          try {
            xidRejected = false;
            if (isTx) {
              synchronized (lockMonitor) {
                Xid xid = executionContext.getXid();
                Hashtable txRegistry = TransactionRegistry.getTxRegistry();
                jcaTx = (JCATransaction) txRegistry.get(xid);
                // The first task for this Xid begins a transaction with the context's timeout and
                // registers it; later tasks with the same Xid find and reuse it.
                if (jcaTx == null) {
                  jcaTx = ConnectorServiceFrame.transactionManager.beginJCATransaction(xid, executionContext.getTransactionTimeout());
                  txRegistry.put(xid, jcaTx);
                } else {
                  // A true result marks the work rejected without running it; false leads to
                  // resuming the registered transaction on this thread before the work runs.
                  if (jcaTx.activateInThread()) {
                    xidRejected = true;
                  } else {
                    resume = true;
                  }
                }
              }
            }
            if (xidRejected) {
            } else {
              if (resume) {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).resume(jcaTx);
              }
              // WORK_STARTED is sent from here, while accepted and completed or rejected are sent
              // by doWork.
              if (workListener != null) {
                workListener.workStarted(new WorkEvent(work, WorkEvent.WORK_STARTED, (Work) work, null));
              }
              work.run();
            }
          } catch (ThreadDeath td) {
            throw td;
          } catch (OutOfMemoryError error) {
            throw error;
          } catch (Throwable t) {
            Log.logThrowable(t);
            exception = t ;
          }
          // Suspend and notInThread run only when this task took part in the transaction. If it
          // was rejected, or beginning failed and left jcaTx null, they are skipped.
          if (!xidRejected) {
            if (isTx && jcaTx != null) {
              try {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).suspend();
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError error) {
                throw error;
              } catch (Throwable t) {
                // A suspend failure replaces any earlier failure from the work.
                exception = t;
              }
              jcaTx.notInThread();
            }
          }
          // Same hand-off as DO_WORK: doWork reads xidRejected and exception after this notify and
          // then notifies back.
          this.notify();
          try {
            this.wait();
          } catch (InterruptedException ie) {
            Log.logThrowable(ie);
          }
        }
        break;
      case SCHEDULE_WORK:
        // Nobody waits on this mode, so failures are only logged.
        try {
          work.run();
        } catch (ThreadDeath td) {
          throw td;
        } catch (OutOfMemoryError error) {
          throw error;
        } catch (Throwable t) {
          Log.logThrowable(t);
        }
        break;
      case SCHEDULE_WORK_EXC:
        boolean resume;
        synchronized(this) {
          // Claims the task against check(). Once the worker has claimed it, the timeout
          // registration is removed, and a stopped timeout service is only logged.
          if(expired) return null;
          expired = true;
          try {
            ConnectorServiceFrame.timeoutManager.unregisterTimeoutListener(this);
          } catch (HollowTimeoutManager.TimeOutIsStoppedException there) {
            ConnectorServiceFrame.logException(there);
          }
        }
        // Read outside the monitor. With a listener, the events below report started, completed or
        // rejected; without one, the second block runs the work with no events.
        isTx = executionContext != null && executionContext.getXid() != null;
        if (workListener != null) {
          resume = false;
          jcaTx = null;
          xidRejected = false;
          if (isTx) {
            synchronized (lockMonitor) {
              Xid xid = executionContext.getXid();
              Hashtable txRegistry = TransactionRegistry.getTxRegistry();
              jcaTx = (JCATransaction) txRegistry.get(xid);
              // If beginning the transaction fails, the failure goes into exception. The work is
              // then skipped and completion is reported with that failure; jcaTx stays null, so no
              // suspend happens.
              if (jcaTx == null) {
                try {
                  jcaTx = ConnectorServiceFrame.transactionManager.beginJCATransaction(xid, executionContext.getTransactionTimeout());
                  txRegistry.put(xid, jcaTx);
                } catch (ThreadDeath td) {
                  throw td;
                } catch (OutOfMemoryError error) {
                  throw error;
                } catch (Throwable t) {
                  Log.logThrowable(t);
                  exception = t ;
                }
              } else {
                if (jcaTx.activateInThread()) {
                  xidRejected = true;
                } else {
                  resume = true;
                }
              }
            }
          }
          if (xidRejected) {
            // The work is skipped and only the rejection is reported.
            workListener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, (Work) work, new WorkRejectedException("Transaction with this XID has already started.")));
            break;
          }
          try {
            // exception can be non-null here only from a failed transaction begin, since release
            // cleared it for this use.
            if (exception == null) {
              if (resume) {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).resume(jcaTx);
              }
              workListener.workStarted(new WorkEvent(work, WorkEvent.WORK_STARTED, (Work) work, null));
              work.run();
            }
          } catch (ThreadDeath td) {
            throw td;
          } catch (OutOfMemoryError error) {
            throw error;
          } catch (Throwable t) {
            exception = t ;
            Log.logThrowable(t);
          }
          if (isTx && jcaTx != null) {
            try {
              ((TransactionManager) ConnectorServiceFrame.transactionManager).suspend();
            } catch (ThreadDeath td) {
              throw td;
            } catch (OutOfMemoryError error) {
              throw error;
            } catch (Throwable t) {
              Log.logThrowable(t);
            }
            jcaTx.notInThread();
          }
          try {
            if (exception != null) {
              // The stack-trace text becomes the WorkCompletedException message, so the listener
              // gets the failure as a string and not as the original cause.
              StringWriter sw = new StringWriter();
              exception.printStackTrace(new PrintWriter(sw, true));
              workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, (Work) work, new WorkCompletedException(sw.toString())));
            } else {
              workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, (Work) work, null));
            }
          } catch (ThreadDeath td) {
            throw td;
          } catch (OutOfMemoryError error) {
            throw error;
          } catch (Throwable t) {
            Log.logThrowable(t);
          }
          break;
        }
        
        // Path with no listener. A rejection or a begin failure ends the task without running the
        // work, and the begin failure is only logged.
        jcaTx = null;
        xidRejected = false;
        resume = false;
        if (isTx) {
          synchronized (lockMonitor) {
            Xid xid = executionContext.getXid();
            Hashtable txRegistry = TransactionRegistry.getTxRegistry();
            jcaTx = (JCATransaction) txRegistry.get(xid);
            if (jcaTx == null) {
              try {
                jcaTx = ConnectorServiceFrame.transactionManager.beginJCATransaction(xid, executionContext.getTransactionTimeout());
                txRegistry.put(xid, jcaTx);
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError error) {
                throw error;
              } catch (Throwable t) {
                Log.logThrowable(t);
                exception = t ;
              }
            } else {
              if (jcaTx.activateInThread()) {
                xidRejected = true;
              } else {
                resume = true;
              }
            }
          }
        }
        if (!xidRejected) {
          if (exception == null) {
            try {
              if (resume) {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).resume(jcaTx);
              }
              work.run();
            } catch (ThreadDeath td) {
              throw td;
            } catch (OutOfMemoryError error) {
              throw error;
            } catch (Throwable t) {
              Log.logThrowable(t);
            }
            // When isTx holds and no failure was stored, jcaTx was either found or begun above, so
            // it is non-null here.
            if (isTx) {
              try {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).suspend();
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError error) {
                throw error;
              } catch (Throwable t) {
                Log.logThrowable(t);
              }
              jcaTx.notInThread();
            }
            break;
          }
        }
        break;
      case START_WORK:
        // Wakes startWork as soon as the worker begins, before the work runs, so startWork returns
        // the time spent waiting for a start.
        synchronized(this) {
          this.notify();
        }
        try {
          work.run();
        } catch (ThreadDeath td) {
          throw td;
        } catch (OutOfMemoryError error) {
          throw error;
        } catch (Throwable t) {
          Log.logThrowable(t);
        }
        break;
      case START_WORK_EXC:
        boolean isTx1 = executionContext != null && executionContext.getXid() != null;
        jcaTx = null;
        // The transaction is prepared under the monitor, but the work runs only after the
        // hand-off. This lets startWork return once the start decision is made, not once the work
        // ends.
        synchronized(this) {
          if (expired) return null;
          expired = true;
          xidRejected = false;
          resume = false;
          if (isTx1) {
            synchronized (lockMonitor) {
              Xid xid = executionContext.getXid();
              Hashtable txRegistry = TransactionRegistry.getTxRegistry();
              jcaTx = (JCATransaction) txRegistry.get(xid);
              if (jcaTx == null) {
                try {
                  jcaTx = ConnectorServiceFrame.transactionManager.beginJCATransaction(xid, executionContext.getTransactionTimeout());
                  txRegistry.put(xid, jcaTx);
                } catch (ThreadDeath td) {
                  throw td;
                } catch (OutOfMemoryError error) {
                  throw error;
                } catch (Throwable t) {
                  // A begin failure is kept. After the hand-off it skips the work and, if there is
                  // a listener, is reported as completion with that failure.
                  exception = t ;
                }
              } else {
                if (jcaTx.activateInThread()) {
                  xidRejected = true;
                } else {
                  resume = true;
                }
              }
            }
          }
          // The worker is held here until startWork has read xidRejected and notified back.
          this.notify();
          try {
            this.wait();
          } catch (InterruptedException ie) {
            Log.logThrowable(ie);
          }
        }
        // When rejected, the worker does nothing more; startWork reports the rejection and throws.
        if (!xidRejected) {
          if (exception == null) {
            if (workListener != null) {
              try {
                if (resume) {
                  ((TransactionManager) ConnectorServiceFrame.transactionManager).resume(jcaTx);
                }
                workListener.workStarted(new WorkEvent(work, WorkEvent.WORK_STARTED, (Work) work, null));
                work.run();
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError error) {
                throw error;
              } catch (Throwable t) {
                exception = t ;
                Log.logThrowable(t);
              }
              if (isTx1) {
                try {
                  ((TransactionManager) ConnectorServiceFrame.transactionManager).suspend();
                } catch (ThreadDeath td) {
                  throw td;
                } catch (OutOfMemoryError error) {
                  throw error;
                } catch (Throwable t) {
                  Log.logThrowable(t);
                }
                jcaTx.notInThread();
              }
              try {
                if (exception != null) {
                  StringWriter sw = new StringWriter();
                  exception.printStackTrace(new PrintWriter(sw, true));
                  workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, (Work) work, new WorkCompletedException(sw.toString())));
                } else {
                  workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, (Work) work, null));
                }
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError error) {
                throw error;
              } catch (Throwable t) {
                Log.logThrowable(t);
              }
              break;
            }
            // Path with no listener: the same resume, run and suspend steps, with no events.
            try {
              if (resume) {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).resume(jcaTx);
              }
              work.run();
            } catch (ThreadDeath td) {
              throw td;
            } catch (OutOfMemoryError error) {
              throw error;
            } catch (Throwable t) {
              Log.logThrowable(t);
            }
            if (isTx1) {
              try {
                ((TransactionManager) ConnectorServiceFrame.transactionManager).suspend();
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError error) {
                throw error;
              } catch (Throwable t) {
                Log.logThrowable(t);
              }
              jcaTx.notInThread();
            }
          } else {
            if (workListener != null) {
              StringWriter sw = new StringWriter();
              exception.printStackTrace(new PrintWriter(sw, true));
              workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, (Work) work, new WorkCompletedException(sw.toString())));
            }
          }
        }
        break;
    }
    return null;
  }
  
  /**
   * Drops the references kept from the last submission before returning the instance to the pool.
   * type, expired and xidRejected are not reset here; the next submitter or run sets them before
   * use.
   */
  public void release(){
    super.release();
    this.exception = null;
    this.workListener = null;
    this.executionContext = null;
    pool.releaseObject(this);
  }
  
  private static class TaskPool extends ListPool {
    public NextItem newInstance() {
      return new TaskImpl();
    }
  }
  /**
   * Callers set type and the mode's fields, then call init(work), before starting the task.
   */
  static TaskImpl getInstance() {
    return (TaskImpl) pool.getObject();
  }

  public void timeout() {
  }

  /**
   * Start-timeout side of the race in SCHEDULE_WORK_EXC. If the worker has not yet claimed the
   * task, it marks the task expired and reports rejection, and the worker then returns without
   * running. It always returns false.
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
