/*
 * Implements the JCA WorkManager by putting each Work into a pooled TaskImpl and starting it on
 * the engine thread system. doWork blocks until the work ends, startWork until it begins, and
 * scheduleWork returns at once. The variants with an execution context and listener add start
 * timeouts, listener events and rejection for an Xid that is already in use. The blocking methods
 * hold the task monitor from startTask through wait, read the task's result fields, then notify so
 * the worker can finish. Failures become logged BaseWorkCompletedException or
 * BaseWorkRejectedException.
 */
package com.sap.engine.services.connector.jca15.work;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.resource.spi.work.ExecutionContext;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkCompletedException;
import javax.resource.spi.work.WorkEvent;
import javax.resource.spi.work.WorkException;
import javax.resource.spi.work.WorkListener;
import javax.resource.spi.work.WorkManager;
import javax.resource.spi.work.WorkRejectedException;

public class WorkManagerImpl implements WorkManager {

  private ThreadSystem threadSystem = ConnectorServiceFrame.threadSystem;

  public void doWork(Work work) throws WorkCompletedException {
    TaskImpl task = TaskImpl.getInstance();
    task.type = TaskImpl.DO_WORK;
    task.init(work);
    synchronized (task) {
      threadSystem.startTask(task, false);
      try {
        // Returns once the worker has run the work and notified; the notify below lets the worker
        // leave its own wait.
        task.wait();
      } catch (InterruptedException ie) {
        Log.logThrowable(ie);
      }
      task.notify();
      if (task.exception != null) {
        StringWriter sw = new StringWriter();
        task.exception.printStackTrace(new PrintWriter(sw, true));
        // The stack-trace text of the work's failure becomes the exception message.
        BaseWorkCompletedException wce = new BaseWorkCompletedException(sw.toString());
        wce.log();
        throw wce;
      }
    }
  }

  public void doWork(Work work, long startTimeOut, ExecutionContext executionContext, WorkListener workListener) throws WorkCompletedException, WorkRejectedException {
    TaskImpl task = TaskImpl.getInstance();
    task.type = TaskImpl.DO_WORK_EXC;
    task.workListener = workListener;
    // Reset before start, because a pooled instance may still hold true from an earlier use.
    task.expired = false;
    task.executionContext = executionContext;
    task.init(work);
    if (workListener != null) {
      // Accepted is reported before the task starts; for a rejection, rejected then follows on the
      // same listener.
      workListener.workAccepted(new WorkEvent(work, WorkEvent.WORK_ACCEPTED, work, null));
    }
    synchronized (task) {
      // A start timeout of 0 means wait with no limit for the worker to finish.
      if (startTimeOut == 0) {
        threadSystem.startTask(task, true);
        try {
          task.wait();
        } catch (InterruptedException ie) {
          Log.logThrowable(ie);
        }
        task.notify();
        if (task.xidRejected) {
          if (workListener != null) {
            workListener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
          }
          BaseWorkRejectedException wrej = new BaseWorkRejectedException("connector_0900");
          wrej.log();
          throw wrej;
        }
        if (task.exception != null) {
          StringWriter sw = new StringWriter();
          task.exception.printStackTrace(new PrintWriter(sw, true));
          BaseWorkCompletedException wce = new BaseWorkCompletedException(sw.toString());
          if (workListener != null) {
            workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, work, wce));
          }
          wce.log();
          throw wce;
        } else {
          if (workListener != null) {
            workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, work, null));
          }
        }
      } else {
        threadSystem.startTask(task, false);
        try {
          // Waits at most startTimeOut milliseconds for the worker to claim the task and notify.
          task.wait(startTimeOut);
        } catch (InterruptedException ie) {
          Log.logThrowable(ie);
        }
        // The worker never claimed the task, so this thread claims it; the worker will then see
        // expired and return without running.
        if (!task.expired) {
          task.expired = true;
          if (workListener != null) {
            workListener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
          }
          BaseWorkRejectedException wrej = new BaseWorkRejectedException("connector_0901");
          wrej.log();
          throw wrej;
        }
        // Reached only after the worker claimed the task and ran it. The worker stays blocked
        // until this method leaves the synchronized block, so the fields read below do not change.
        task.notify();
        if (task.xidRejected) {
          if (workListener != null) {
            workListener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
          }
          BaseWorkRejectedException wrej = new BaseWorkRejectedException("connector_0900");
          wrej.log();
          throw wrej;
        }
        if (task.exception != null) {
          StringWriter sw = new StringWriter();
          task.exception.printStackTrace(new PrintWriter(sw, true));
          BaseWorkCompletedException wce = new BaseWorkCompletedException(sw.toString());
          if (workListener != null) {
            workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, work, wce));
          }
          wce.log();
          throw wce;
        } else {
          if (workListener != null) {
            workListener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, work, null));
          }
        }
      }
    }
  }

  public long startWork(Work work) {
    TaskImpl task = TaskImpl.getInstance();
    task.type = TaskImpl.START_WORK;
    task.init(work);
    // The returned value is the milliseconds from before submission until the worker signalled
    // that it started.
    long timeStart = System.currentTimeMillis();
    synchronized (task) {
      threadSystem.startTask(task, false);
      try {
        task.wait();
      } catch (InterruptedException ie) {
        Log.logThrowable(ie);
      }
    }
    return System.currentTimeMillis() - timeStart;
  }

  public long startWork(Work work, long startTimeOut, ExecutionContext executionContext, WorkListener workListener) throws WorkRejectedException {
    TaskImpl task = TaskImpl.getInstance();
    task.type = TaskImpl.START_WORK_EXC;
    task.workListener = workListener;
    task.expired = false;
    task.executionContext = executionContext;
    task.init(work);
    long timeStart = System.currentTimeMillis();
    if (workListener != null) {
      workListener.workAccepted(new WorkEvent(work, WorkEvent.WORK_ACCEPTED, work, null));
    }
    synchronized (task) {
      if (startTimeOut == 0) {
        threadSystem.startTask(task, true);
        try {
          task.wait();
        } catch (InterruptedException ie) {
          Log.logThrowable(ie);
        }
        // Lets the worker leave its wait and run the work once this thread releases the monitor.
        task.notify();
        if (task.xidRejected) {
          if (workListener != null) {
            workListener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
          }
          BaseWorkRejectedException wrej = new BaseWorkRejectedException("connector_0900");
          wrej.log();
          throw wrej;
        } else {
          return System.currentTimeMillis() - timeStart;
        }
      } else {
        threadSystem.startTask(task, false);
        try {
          task.wait(startTimeOut);
        } catch (InterruptedException ie) {
          Log.logThrowable(ie);
        }
        // expired true means the worker claimed the task first and is now waiting for this notify;
        // otherwise the timeout ran out first.
        if (task.expired) {
          task.notify();
          if (task.xidRejected) {
            if (workListener != null) {
              workListener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
            }
            BaseWorkRejectedException wrej = new BaseWorkRejectedException("connector_0900");
            wrej.log();
            throw wrej;
          } else {
            return System.currentTimeMillis() - timeStart;
          }
        } else {
          // Claims the task so the worker, if it starts later, returns without running.
          task.expired = true;
          if (workListener != null) {
            workListener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
          }
          BaseWorkRejectedException wrej = new BaseWorkRejectedException("connector_0901");
          wrej.log();
          throw wrej;
        }
      }
    }
  }

  public void scheduleWork(Work work) {
    TaskImpl task = TaskImpl.getInstance();
    task.type = TaskImpl.SCHEDULE_WORK;
    task.init(work);
    // Returns without waiting for the work.
    threadSystem.startThread(work, false);
  }

  public void scheduleWork(Work work, long startTimeOut, ExecutionContext executionContext, WorkListener workListener) throws WorkException {
    TaskImpl task = TaskImpl.getInstance();
    task.type = TaskImpl.SCHEDULE_WORK_EXC;
    task.workListener = workListener;
    task.expired = false;
    task.executionContext = executionContext;
    task.init(work);
    if (workListener != null) {
      workListener.workAccepted(new WorkEvent(work, WorkEvent.WORK_ACCEPTED, work, null));
    }
    // With 0 the task starts at once. Otherwise it is first registered as a timeout listener for
    // startTimeOut, and the expired flag settles the race between check() and the worker.
    if (startTimeOut == 0) {
      threadSystem.startTask(task, true);
    } else {
      try {
        ConnectorServiceFrame.timeoutManager.registerTimeoutListener(task, startTimeOut, 0);
      } catch (HollowTimeoutManager.TimeOutIsStoppedException there) {
        // If the timeout service is stopped, the work is rejected before any task is started.
        if (workListener != null) {
          workListener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
        }
        BaseWorkRejectedException wre = new BaseWorkRejectedException("connector_0903");
        wre.log();
        throw wre;
      }
      threadSystem.startTask(task, false);
    }
  }

}
