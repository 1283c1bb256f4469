package com.sap.engine.services.connector.jca15.work;

import com.sap.engine.frame.core.thread.execution.Executor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import javax.resource.spi.work.ExecutionContext;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkCompletedException;
import javax.resource.spi.work.WorkEvent;
import javax.resource.spi.work.WorkException;
import javax.resource.spi.work.WorkListener;
import javax.resource.spi.work.WorkManager;
import javax.resource.spi.work.WorkRejectedException;

/**
 * Implements the JCA WorkManager by handing TaskImpl wrappers to a single executor; the calling
 * thread synchronizes on the task and waits on its monitor.
 */
public class WorkManagerImpl implements WorkManager {
  
  private static Location location = Location.getLocation(WorkManagerImpl.class);
  private Executor threadStarter = null;
  
  //When maxThreadCount < 1 the executor gets -1111 threads and a queue of 1000 tasks
  public WorkManagerImpl(int maxThreadCount, String resourceAdapterName){
    // Queue capacity is ten per thread, so 5 threads get a queue of 50 tasks.
    int queueTasksNbrs = maxThreadCount * 10;
    // Zero or negative counts fall back to a fixed queue of 1000 and the marker thread count
    // -1111.
    if (maxThreadCount < 1) {
      maxThreadCount = -1111;
      queueTasksNbrs = 1000;
    }// if (maxThreadCount < 1) end
    threadStarter = ConnectorServiceFrame.threadSystem.createCleanThreadExecutor(
    "Thread for" + resourceAdapterName + "resource adapter", maxThreadCount, queueTasksNbrs, (byte) 20);
  }// WorkManagerImpl() end

  // sync
  public void doWork(Work work) throws WorkCompletedException{
    // Kind 0 marks the plain synchronous call.
    TaskImpl task = new TaskImpl(0, work);

    // The lock is taken before execute() so the worker cannot notify before this thread is
    // waiting.
    synchronized (task) {
      threadStarter.execute(task);
      InterruptedException interrupt = null;
      try {
        // An interrupt is logged and, after the worker is woken, reported as a failed completion.
        task.wait();
      } catch (InterruptedException e) {
        logThrowable(e);
        Thread.currentThread().interrupt();
        interrupt = e;
      }// catch (InterruptedException e) end
      // Wakes the worker, which may itself be waiting on the task monitor for this thread to
      // resume.
      task.notify();
      if (task.exception != null || interrupt != null) {
        // Any failure inside the work is surfaced to the caller wrapped as WorkCompletedException.
        throw new WorkCompletedException("Exception during work execution.", task.exception != null ? task.exception : interrupt);
      }// if (task.exception != null) end
    }// sync end
  }// doWork() end

  // sync with timeout
  public void doWork(Work work,
                     long startTimeout,
                     ExecutionContext execContext,
                     WorkListener workListener)
    throws WorkCompletedException, WorkRejectedException{

    // Kind 1 marks the synchronous call with listener, context and start timeout.
    TaskImpl task = new TaskImpl(1, work);
    task.workListener = workListener;
    // expired is shared with the worker; the waiting thread and the worker each check it under the
    // task lock.
    task.expired = false;
    task.executionContext = execContext;

    if (workListener != null) {
      try {
        // Listener failures are only traced, here and below, so a faulty listener never aborts the
        // call.
        workListener.workAccepted(new WorkEvent(work, WorkEvent.WORK_ACCEPTED, work, null));
      } catch (Exception e) {
        SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000173", "Exception from workAccepted() event", new Object[0]);
      }// catch (Exception e) end
    }// if (workListener != null) end

    // Held from before execute() so a fast worker's notify is not lost.
    synchronized (task) {
        //no timeout
        if (startTimeout == INDEFINITE) {
            threadStarter.execute(task);
            InterruptedException interrupt = null;
            try {
              task.wait();
            } catch (InterruptedException e) {
              logThrowable(e);
              Thread.currentThread().interrupt();
              interrupt = e;
            }// catch (InterruptedException e) end
            task.notify();
            // xidRejected means the execution context's transaction is already active on another
            // thread.
            if (task.xidRejected) {
              WorkRejectedException wre = new WorkRejectedException("Transaction with this XID is active "
              + "in another thread.");
              wre.setErrorCode(WorkException.TX_CONCURRENT_WORK_DISALLOWED);
              if (workListener != null) {
                try {
                  workListener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, wre));
                } catch (Exception e) {
                  SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000174", "Exception from workRejected() event", new Object[0]);
                }// catch (Exception e) end
              }// if (workListener != null) end
              // Rejection is reported to the listener before it is thrown; no completed event
              // follows.
              throw wre;
            }// if (task.xidRejected) end
            if (task.exception != null || interrupt != null) {
              WorkCompletedException wce = new WorkCompletedException("Exception during work execution.", task.exception != null ? task.exception : interrupt);
              if (workListener != null) {
                try {
                  workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, work, wce));
                } catch (Exception e) {
                  SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000175", "Exception from workCompleted() event", new Object[0]);
                }// catch (Exception e) end
              }// if (workListener != null) end
              throw wce;
            }// if (task.exception != null) end
            if (workListener != null) {
              try {
                workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, work, null));
              } catch (Exception e) {
                SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000176", "Exception from workCompleted() event", new Object[0]);
              }// catch (Exception e) end
            }// if (workListener != null) end
       // with timeout
       } else {
           // Only INDEFINITE waits without limit; IMMEDIATE (0) waits the shortest time, as wait(0)
           // would not end.
           threadStarter.execute(task);
           try {
             // This wait can also end by an interrupt or a spurious wakeup; both are handled as
             // the timeout below.
             task.wait(startTimeout == IMMEDIATE ? 1 : startTimeout);
           } catch (InterruptedException e) {
             logThrowable(e);
           }// catch (InterruptedException e) end
           // If the worker has not set expired before notifying, the start is treated as late: the
           // flag is set here so the worker can see the task was abandoned.
           if (!task.expired) {
             task.expired = true;
             WorkRejectedException wre = new WorkRejectedException("Timeout has expired.");
             wre.setErrorCode(WorkException.START_TIMED_OUT);
             if (workListener != null) {
               try {
                 workListener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, wre));
               } catch (Exception e) {
                 SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000180", "Exception from workCompleted() event", new Object[0]);
               }// catch (Exception e) end
             }// if (workListener != null) end
             throw wre;
           }// if (!task.expired) end
           // Only reached once the worker has claimed the task in time; it is released to run.
           task.notify();
           if (task.xidRejected) {
             WorkRejectedException wre = new WorkRejectedException("Transaction with this XID is active "
             + "in another thread.");
             wre.setErrorCode(WorkException.TX_CONCURRENT_WORK_DISALLOWED);
             if (workListener != null) {
               try {
                 workListener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, wre));
               } catch (Exception e) {
                 SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000177", "Exception from workRejected() event", new Object[0]);
               }// catch (Exception e) end
             }// if (workListener != null) end
             throw wre;
           }// if (task.xidRejected) end
           if (task.exception != null) {
             WorkCompletedException wce = new WorkCompletedException("Exception during work execution.", task.exception);
             if (workListener != null) {
               try {
                 workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, work, wce));
               } catch (Exception e) {
                 SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000178", "Exception from workCompleted() event", new Object[0]);
               }// catch (Exception e) end
             }// if (workListener != null) end
             throw wce;
           }// if (task.exception != null) end
           if (workListener != null) {
             try {
               workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, work, null));
             } catch (Exception e) {
               SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000179", "Exception from workCompleted() event", new Object[0]);
             }// catch (Exception e) end
           }// if (workListener != null) end
        }// else end
    }// sync end
  }// doWork() end

  // async
  public long startWork(Work work) {
    // Kind 4 marks startWork without a listener.
    TaskImpl task = new TaskImpl(4, work);
    long startTime = System.currentTimeMillis();
    synchronized (task) {
      threadStarter.execute(task);
      try {
        // Blocks only until the worker signals that the work has started, not until it ends.
        task.wait();
      } catch (InterruptedException e) {
        logThrowable(e);
        Thread.currentThread().interrupt();
      }// catch (InterruptedException e) end
    }// sync end
    // The returned value is the start delay in milliseconds, measured on the calling thread.
    return System.currentTimeMillis() - startTime;
  }// startWork() end

  // with timeout
  public long startWork(Work work,
                        long startTimeout,
                        ExecutionContext execContext,
                        WorkListener listener)
    throws WorkRejectedException{

    // Kind 5 marks startWork with listener, context and start timeout.
    TaskImpl task = new TaskImpl(5, work);
    task.workListener = listener;
    task.expired = false;
    task.executionContext = execContext;
    long startTime = System.currentTimeMillis();
    if (listener != null) {
      try {
        listener.workAccepted(new WorkEvent(work, WorkEvent.WORK_ACCEPTED, work, null));
      } catch (Exception e) {
        SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000181", "Exception from workAccepted() event", new Object[0]);
      }// catch (Exception e) end
    }// if (listener != null) end
    synchronized (task) {
      //no timeout
      if (startTimeout == INDEFINITE) {
        threadStarter.execute(task);
        try {
          task.wait();
        } catch (InterruptedException e) {
          logThrowable(e);
          Thread.currentThread().interrupt();
        }// catch (InterruptedException e) end
        // After this point only start-time rejection is reported; completion events are left to
        // the task.
        task.notify();
        if (task.xidRejected) {
          WorkRejectedException wre = new WorkRejectedException("Transaction with this XID is active "
          + "in another thread.");
          wre.setErrorCode(WorkException.TX_CONCURRENT_WORK_DISALLOWED);
          if (listener != null) {
            try {
              listener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, wre));
            } catch (Exception e) {
              SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000182", "Exception from workRejected() event", new Object[0]);
            }// catch (Exception e) end
          }// if (listener != null) end
          throw wre;
        }// if (task.xidRejected) end
      // with timeout
      } else {
          threadStarter.execute(task);
          try {
            task.wait(startTimeout == IMMEDIATE ? 1 : startTimeout);
          } catch (InterruptedException e) {
            logThrowable(e);
          }// catch (InterruptedException e) end
          // Same expiry handshake as in doWork: an unset flag after the timed wait means the start
          // was too late.
          if (!task.expired) {
            task.expired = true;
            WorkRejectedException wre = new WorkRejectedException("Timeout has expired.");
            wre.setErrorCode(WorkException.START_TIMED_OUT);
            if (listener != null) {
              try {
                listener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, wre));
              } catch (Exception e) {
                SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000184", "Exception from workRejected() event", new Object[0]);
              }// catch (Exception e) end
            }// if (listener != null) end
            throw wre;
          }// if (!task.expired) end
          task.notify();
          if (task.xidRejected) {
            WorkRejectedException wre = new WorkRejectedException("Transaction with this XID is active "
            + "in another thread.");
            wre.setErrorCode(WorkException.TX_CONCURRENT_WORK_DISALLOWED);
            if (listener != null) {
              try {
                listener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, wre));
              } catch (Exception e) {
                SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000183", "Exception from workRejected() event", new Object[0]);
              }// catch (Exception e) end
            }// if (listener != null) end
            throw wre;
          }// if (task.xidRejected) end
        }// else end
    }// sync end
    // The start delay, including listener callbacks made before the wait.
    return System.currentTimeMillis() - startTime;
  }// startWork() end

  //async with guarantees
  public void scheduleWork(Work work) {
    // Kind 2: fire-and-forget; the caller neither waits nor learns the outcome.
    TaskImpl task = new TaskImpl(2, work);
    threadStarter.execute(task);
  }// scheduleWork() end

  // async with guarantees
  public void scheduleWork(Work work,
                           long startTimeout,
                           ExecutionContext execContext,
                           WorkListener listener)
    throws WorkException{

    // Kind 3: scheduled work with listener and optional start timeout.
    TaskImpl task = new TaskImpl(3, work);
    task.workListener = listener;
    task.expired = false;
    task.executionContext = execContext;
    if (listener != null) {
      try {
        listener.workAccepted(new WorkEvent(work, WorkEvent.WORK_ACCEPTED, work, null));
      } catch (Exception e) {
        SimpleLogger.traceThrowable(500, location, e, "ASJ.conn.000185", "Exception from workAccepted() event", new Object[0]);
      }// catch (Exception e) end
    }// if (listener != null) end
    if (startTimeout == 0) {
      threadStarter.execute(task);
    } else {
        try {
          // The task is registered with the timeout manager before it is queued, so the start
          // timeout is tracked from submission.
          ConnectorServiceFrame.timeoutManager.registerTimeoutListener(task, startTimeout, 0);
        } catch (HollowTimeoutManager.TimeOutIsStoppedException e) {
          WorkRejectedException wre = new WorkRejectedException("Timeout Service not started.");
          if (listener != null) {
            try {
              listener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, wre));
            } catch (Exception ex) {
              SimpleLogger.traceThrowable(500, location, ex, "ASJ.conn.000186", "Exception from workRejected() event", new Object[0]);
            }// catch (Exception e) end
          }// if (listener != null) end
          throw wre;
        }// catch (TimeOutIsStoppedException e) end
        threadStarter.execute(task);
      }// else end
  }// scheduleWork() end

  //Traces the specified Throwable with the message 'WorkManagerImpl, Exception: '
  private void logThrowable(Throwable th) {
    // Severity 500 and a fixed message id are used for every throwable logged through this helper.
    SimpleLogger.traceThrowable(500, location,  th, "ASJ.conn.000187", "WorkManagerImpl, Exception: ", new Object[0]);
  }// logThrowable(Throwable th) end
  
}// WorkManagerImpl end
