/*
 * Runs a wrapped Runnable on a worker thread in one of six modes, picked by the type given to the
 * constructor. DO_WORK, DO_WORK_EXC and START_WORK_EXC hand off to another thread through this
 * task's monitor: they notify, then wait until that thread notifies back. START_WORK only
 * notifies. The _EXC modes share an expired flag with check(), so only one of them acts on a task.
 * Under a class-wide lock they begin a JCA transaction for the execution context's Xid, send
 * WorkListener events, and suspend the transaction once the work is done. The package-private
 * fields hold the listener, the context and any captured Throwable.
 */
package com.sap.engine.services.connector.jca15.work;

import com.sap.engine.interfaces.transaction.TransactionManagerExtension;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.facades.timer.TimeoutListener;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import javax.resource.spi.work.ExecutionContext;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkCompletedException;
import javax.resource.spi.work.WorkEvent;
import javax.resource.spi.work.WorkListener;
import javax.resource.spi.work.WorkRejectedException;
import javax.transaction.NotSupportedException;
import javax.transaction.xa.Xid;

/**
 * Implements Runnable so run() can execute on a pool thread, and TimeoutListener so check() can
 * expire the task before run() claims it.
 */
class TaskImpl implements Runnable, TimeoutListener {

  /**
   * Even values are the plain modes, which ignore executionContext and workListener; odd values
   * are the _EXC modes, which use both.
   */
  public final static int DO_WORK = 0;
  public final static int DO_WORK_EXC = 1;
  public final static int SCHEDULE_WORK = 2;
  public final static int SCHEDULE_WORK_EXC = 3;
  public final static int START_WORK = 4;
  public final static int START_WORK_EXC = 5;

  /**
   * Selects the branch in run(); a value outside 0 to 5 matches no case, so run() does nothing.
   */
  private int type;
  private Runnable work = null;
  private Object associatedObject = null;
  /**
   * Holds the first failure from the work or from beginning the transaction; later steps test it
   * to decide whether the work runs and which completion event is sent.
   */
  Throwable exception;
  WorkListener workListener;

  /**
   * Whichever of run() (in an _EXC mode) or check() takes the monitor first sets this, and the
   * other then backs out without running or rejecting.
   */
  boolean expired;
  /**
   * True only when beginJCATransaction threw NotSupportedException for this task's Xid.
   */
  boolean xidRejected;
  ExecutionContext executionContext;

  private static Location location = Location.getLocation(TaskImpl.class);
  /**
   * Static, so transaction begins are serialized across all tasks, not just within one instance.
   */
  private static final Object lockMonitor = new Object();

  public TaskImpl(int workType, Runnable realWork) {
    this.type = workType;
    this.work = realWork;
  }

  public void run() {
    switch (type) {
      // Runs the work while holding the monitor and stores any failure instead of logging it, so
      // the waiting thread can read exception once it is notified.
      case DO_WORK: {
        synchronized (this) {
          try {
            work.run();
          } catch (ThreadDeath td) {
            // ThreadDeath and OutOfMemoryError escape run() here, before notify() is reached.
            throw td;
          } catch (OutOfMemoryError oome) {
            throw oome;
          } catch (Throwable t) {
            exception = t;
          }

          notify();
          try {
            // Releases the monitor until another thread notifies this task; an interrupt is only
            // logged and the case then ends.
            wait();
          } catch (InterruptedException ie) {
            logThrowable(ie);
          }
          break;
        }
      }

      case DO_WORK_EXC: {
        synchronized (this) {
          // If check() already expired the task, the work is skipped and no notify is sent.
          if (expired) {
            return;
          }
          expired = true;

          // The work counts as transaction-bound only when a context exists and it carries a
          // non-null Xid.
          boolean isTransactionBounded = executionContext == null ? false : (!(executionContext.getXid() == null));
          TransactionManagerExtension
            transactionManager = ConnectorServiceFrame.transactionManager;
          try {
            xidRejected = false;
            if (isTransactionBounded == true) {
              synchronized (lockMonitor) {
                Xid newXid = executionContext.getXid();
                try {
                  // A missing transaction manager skips the begin, and the later suspend is
                  // skipped as well.
                  if(null != transactionManager){
                    transactionManager.beginJCATransaction(newXid, executionContext.getTransactionTimeout());
                  }
                } catch (NotSupportedException ne) {
                  // Only NotSupportedException marks the Xid rejected; any other failure from the
                  // begin jumps to the outer catch, which skips workStarted and the work but still
                  // tries the suspend below.
                  logThrowable(ne);
                  exception = ne;
                  xidRejected = true;
                }
              }
            }

            if (xidRejected == false) {
              if (workListener != null) {
                try {
                  // A listener that throws is logged and does not stop the work from running.
                  workListener.workStarted(new WorkEvent(work, WorkEvent.WORK_STARTED, (Work)work, null));
                } catch (Exception e) {
                  SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000161","Exception from workStarted() event", new Object[0]);
                }
              }
              work.run();
            }
          } catch (ThreadDeath td) {
            throw td;
          } catch (OutOfMemoryError oome) {
            throw oome;
          } catch (Throwable t) {
            logThrowable(t);
            exception = t;
          }

          if (xidRejected == false) {
            if (isTransactionBounded && (null != transactionManager)) {
              try {
                // A failure while suspending overwrites any exception already stored from the
                // work.
                transactionManager.suspendJCATransaction();
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError oome) {
                throw oome;
              } catch (Throwable t) {
                exception = t;
              }
            }
          }
          // Same handshake as DO_WORK: wake the waiting thread, then hold until it notifies back.
          notify();
          try {
            wait();
          } catch (InterruptedException ie) {
            logThrowable(ie);
          }
          break;
        }
      }

      // Fire-and-forget mode: no monitor, no events, and failures are only logged.
      case SCHEDULE_WORK: {
        try {
          work.run();
        } catch (ThreadDeath td) {
          throw td;
        } catch (OutOfMemoryError oome) {
          throw oome;
        } catch (Throwable t) {
          logThrowable(t);
        }
        break;
      }

      case SCHEDULE_WORK_EXC: {
        boolean isTransactionBounded;
        TransactionManagerExtension transactionManager;
        // The expiry check and the timeout unregistration share one critical section, so check()
        // cannot reject the task after it has been claimed here.
        synchronized (this) {
          if (expired) {
            logError("Time out has expired and the work has rejected");
            return;
          }
          expired = true;
          try {
            // Only a task that was given a non-null object through associateObject is
            // unregistered; a stopped timeout service is logged and ignored.
            if (associatedObject != null) {
              ConnectorServiceFrame.timeoutManager.unregisterTimeoutListener(this);
            }
          } catch (HollowTimeoutManager.TimeOutIsStoppedException e) {
            logError("Timeout service is stopped");
          }
        }

        // Computed after the monitor is released, because the rest of this mode runs without
        // holding it.
        isTransactionBounded = executionContext == null ? false : (!(executionContext.getXid() == null));
        transactionManager = ConnectorServiceFrame.transactionManager;

        // With a listener, every path ends in exactly one workRejected or workCompleted event;
        // without one, the same transaction steps run and problems are only logged.
        if (workListener != null) {
          xidRejected = false;
          if (isTransactionBounded == true) {
            synchronized (lockMonitor) {
              Xid newXid = executionContext.getXid();
              try {
                if(null != transactionManager){
                  transactionManager.beginJCATransaction(newXid, executionContext.getTransactionTimeout());
                }
              } catch (NotSupportedException ne) {
                logThrowable(ne);
                exception = ne;
                xidRejected = true;
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError oome) {
                throw oome;
              } catch (Throwable t) {
                logThrowable(t);
                exception = t;
              }
            }
          }

          if (xidRejected) {
            WorkRejectedException wRE =
                    new WorkRejectedException("Transaction with this XID has already started.");
            // TX_CONCURRENT_WORK_DISALLOWED is an int constant; appending "" turns it into the
            // String that setErrorCode expects.
            wRE.setErrorCode(WorkRejectedException.TX_CONCURRENT_WORK_DISALLOWED+"");
            try {
              workListener.workRejected(new WorkEvent(work,
                  WorkEvent.WORK_REJECTED, (Work)work, wRE));
            } catch (Exception e) {
              SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000166", "Exception from workRejected() event", new Object[0]);
            }
          } else {
            // The work, and the suspend that follows it, run only if beginning the transaction
            // stored nothing.
            if (exception == null) {
            try {
              try {
                workListener.workStarted(new WorkEvent(work,
                    WorkEvent.WORK_STARTED, (Work)work, null));
              } catch (Exception e) {
                SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000167", "Exception from workStarted() event", new Object[0]);
              }
              work.run();
            } catch (ThreadDeath td) {
              throw td;
            } catch (OutOfMemoryError oome) {
              throw oome;
            } catch (Throwable t) {
              exception = t;
              logThrowable(t);
            }

            // Suspend failures are only logged here, so they cannot change which workCompleted
            // event is sent.
            try {
              if (isTransactionBounded && (null != transactionManager)) {
                transactionManager.suspendJCATransaction();
              }
            } catch (ThreadDeath td) {
              throw td;
            } catch (OutOfMemoryError oome) {
              throw oome;
            } catch (Throwable t) {
              logThrowable(t);
            }
            }

            try {
              // exception may already hold a non-rejection failure from beginJCATransaction; then
              // the work is not run and workCompleted reports that failure.
              if (exception != null) {
                try {
                  workListener.workCompleted(new WorkEvent(work,
                    WorkEvent.WORK_COMPLETED, (Work) work, new WorkCompletedException(
                    "Exception during work execution.", exception)));
                } catch (Exception e) {
                  SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000168", "Exception from workCompleted() event", new Object[0]);
                }
              } else {
                try {
                  workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, (Work)work, null));
                } catch (Exception e) {
                  SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000169", "Exception from workCompleted() event", new Object[0]);
                }
              }
            } catch (ThreadDeath td) {
              throw td;
            } catch (OutOfMemoryError oome) {
              throw oome;
            } catch (Throwable t) {
              logThrowable(t);
            }
          }
        } else {

          // Same begin logic as the listener branch, but nothing is reported beyond the log.
          xidRejected = false;
          if (isTransactionBounded == true) {
            synchronized (lockMonitor) {
              Xid newXid = executionContext.getXid();
              try {
                if(null != transactionManager){
                  transactionManager.beginJCATransaction(newXid, executionContext.getTransactionTimeout());
                }
              } catch (NotSupportedException ne) {
                logThrowable(ne);
                exception = ne;
                xidRejected = true;
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError oome) {
                throw oome;
              } catch (Throwable t) {
                logThrowable(t);
                exception = t;
              }
            }
          }

          if (xidRejected) {
            logError("Transaction with this XID is active in another thread");
          } else {
            // A work failure here is only logged and never stored in exception.
            if (exception == null) {
              try {
                work.run();
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError oome) {
                throw oome;
              } catch (Throwable t) {
                logThrowable(t);
              }

              try {
                if (isTransactionBounded && (null != transactionManager)) {
                  transactionManager.suspendJCATransaction();
                }
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError oome) {
                throw oome;
              } catch (Throwable t) {
                logThrowable(t);
              }
            }
          }
        }
        break;
      }

      // Notifies before running, so a thread waiting on this task wakes without waiting for the
      // work to finish; the work itself runs outside the monitor.
      case START_WORK: {
        synchronized (this) {
          notify();
        }
        try {
          work.run();
        } catch (ThreadDeath td) {
          throw td;
        } catch (OutOfMemoryError oome) {
          throw oome;
        } catch (Throwable t) {
          logThrowable(t);
        }
        break;
      }

      // Begins the transaction and sends workStarted under the monitor, then does the notify/wait
      // handshake, and only runs the work after the waiting thread releases it.
      case START_WORK_EXC: {
        boolean isTransactionBounded =
                executionContext == null ? false : (!(executionContext.getXid() == null));
        TransactionManagerExtension transactionManager = ConnectorServiceFrame.transactionManager;
        synchronized (this) {
          if (expired) {
            return;
          }
          expired = true;

          xidRejected = false;
          if (isTransactionBounded == true) {
            synchronized (lockMonitor) {
              Xid newXid = executionContext.getXid();
              try {
                if(null != transactionManager){
                  transactionManager.beginJCATransaction(newXid, executionContext.getTransactionTimeout());
                }
              } catch (NotSupportedException ne) {
                logThrowable(ne);
                exception = ne;
                xidRejected = true;
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError oome) {
                throw oome;
              } catch (Throwable t) {
                // Other begin failures are stored without logging; after the handshake they skip
                // the work and lead to the workCompleted event further down.
                exception = t;
              }
            }
          }


          // A rejected Xid gets no workStarted event, and nothing runs or is reported after the
          // handshake.
          if (xidRejected == false) {
            if (workListener != null) {
              try {
                workListener.workStarted(new WorkEvent(work,
                  WorkEvent.WORK_STARTED, (Work)work, null));
              } catch (Exception e) {
                SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000162", "Exception from workStarted() event", new Object[0]);
              }
            }
          }
          notify();
          try {
            // The work below starts only after another thread notifies this task, or after an
            // interrupt, which is logged.
            wait();
          } catch (InterruptedException ie) {
            logThrowable(ie);
          }
        }

        // Runs outside the monitor; the branches below depend on xidRejected and exception as they
        // stood when the handshake ended.
        if (xidRejected == false) {
          if (exception == null) {
            // With a listener: run the work, suspend the transaction, then send workCompleted,
            // wrapping the work's failure in WorkCompletedException if there was one.
            if (workListener != null) {
              try {
                work.run();
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError oome) {
                throw oome;
              } catch (Throwable t) {
                exception = t;
                logThrowable(t);
              }

              try {
                if (isTransactionBounded && (null != transactionManager)) {
                  transactionManager.suspendJCATransaction();
                }
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError oome) {
                throw oome;
              } catch (Throwable t) {
                logThrowable(t);
              }

              try {
                if (exception != null) {
                  try {
                    workListener.workCompleted(new WorkEvent(work,
                      WorkEvent.WORK_COMPLETED, (Work) work, new WorkCompletedException(
                      "Exception during work execution.", exception)));
                  } catch (Exception e) {
                    SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000163", "Exception from workCompleted(() event", new Object[0]);
                  }
                } else {
                  try {
                    workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, (Work)work, null));
                  } catch (Exception e) {
                    SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000164", "Exception from workCompleted() event", new Object[0]);
                  }
                }
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError oome) {
                throw oome;
              } catch (Throwable t) {
                logThrowable(t);
              }
            } else {
              // Without a listener, work and suspend failures are only logged.
              try {
                work.run();
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError oome) {
                throw oome;
              } catch (Throwable t) {
                logThrowable(t);
              }

              try {
                if (isTransactionBounded && (null != transactionManager)) {
                  transactionManager.suspendJCATransaction();
                }
              } catch (ThreadDeath td) {
                throw td;
              } catch (OutOfMemoryError oome) {
                throw oome;
              } catch (Throwable t) {
                logThrowable(t);
              }
            }
          } else {
            // Reached when a non-rejection begin failure was stored: the work is skipped, and a
            // listener gets workCompleted wrapping that failure.
            if (workListener != null) {
              try {
                workListener.workCompleted(new WorkEvent(work,
                    WorkEvent.WORK_COMPLETED, (Work) work, new WorkCompletedException(
                    "Exception during work execution.", exception)));
              } catch (Exception e) {
                SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000165", "Exception from workCompleted() event", new Object[0]);
              }
            }

          }
        }
        break;
      }
    }
  }

  public void disableTask() {
  }

  public void timeout()             {
  }

  /**
   * Returns false in every case. If run() has not yet claimed the task, it marks the task expired
   * and sends workRejected with error code "1" to any listener, so a later run() in an _EXC mode
   * does nothing.
   */
  public boolean check() {
    synchronized (this) {
      if (expired) {
        return false;
      }
      expired = true;
      if (workListener != null) {
        WorkRejectedException wre =
                new WorkRejectedException("Timeout has expired.");
        wre.setErrorCode("1");
        try {
          workListener.workRejected(new WorkEvent(work,
            WorkEvent.WORK_REJECTED, (Work)work, wre));
        } catch (Exception e) {
          SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000170", "Exception from workRejected() event", new Object[0]);
        }
      }
    }
    return false;
  }

  /**
   * A non-null object here makes SCHEDULE_WORK_EXC unregister this task from the timeout manager
   * before it runs.
   */
  public void associateObject(Object obj) {
    associatedObject = obj;
  }

  public Object getAssociateObject() {
    return associatedObject;
  }

  /**
   * Traces the message at severity 500 under one fixed message id, passing it as the {0} argument.
   */
  private void logError(String error) {
    SimpleLogger.trace(500, location, "ASJ.conn.000171", "Error occurred while processing the work, error: {0}", new Object[]{error});
  }

  /**
   * Traces the Throwable with its stack at severity 500 under one fixed message id.
   */
  private void logThrowable(Throwable t) {
    SimpleLogger.traceThrowable(500, location, t, "ASJ.conn.000172", "Error occurred while processing the work, error: ", new Object[0]);
  }

} // class TaskImpl
