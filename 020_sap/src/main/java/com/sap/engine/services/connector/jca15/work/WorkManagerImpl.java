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

/**
 * WorkManager that runs each Work on the engine thread system through a pooled TaskImpl and
 * handshakes with the worker through the task's monitor.
 */
public class WorkManagerImpl implements WorkManager {
   private ThreadSystem threadSystem = ConnectorServiceFrame.threadSystem;

   //               WorkManager methods    
   //=========================================================================

   /**
    * Will return only, when the work has been completed. None of
    * the WorkListener methods will be called.
    * @param work The work instance containing the work
    * @throws WorkCompletedException
    */
   public void doWork(Work work) throws WorkCompletedException {
      TaskImpl task = TaskImpl.getInstance();
      task.type = TaskImpl.DO_WORK;
      task.init(work);
      // The task is locked before it starts, so the worker's notify() cannot fire before this
      // wait() begins and be lost.
      synchronized (task) {
         threadSystem.startTask(task, false);
         boolean interrupted = false;
         while (true) {
            try {
               task.wait();
               break;
            } catch (InterruptedException exc) {
               Log.logThrowable(exc);
               interrupted = true;
            }
         }
         if (interrupted) {
            Thread.currentThread().interrupt();
         }
         // Releases the worker, which is parked in wait() until the result has been taken.
         task.notify();
         if (task.exception != null) {
            StringWriter writer = new StringWriter();
            task.exception.printStackTrace(new PrintWriter(writer, true));
            BaseWorkCompletedException completedException = new BaseWorkCompletedException(writer.toString());
            completedException.log();
            throw completedException;
         }
      }
   }

   /**
    * Will return only, when the work has been completed. The
    * WorkListener methods can be called.
    * @param work - The work instance containing the Work
    * @param startTimeOut - The time duration in milliseconds within which the execution of the Work instance must start. A value of 0 means no start timeout.
    * @param execContext - Execution context of the work
    * @param listener - WorkListener instance
    * @throws WorkCompletedException
    */
   public void doWork(Work work, long startTimeOut, ExecutionContext execContext,
     WorkListener listener) throws WorkCompletedException, WorkRejectedException {
      TaskImpl task = TaskImpl.getInstance();
      task.type = TaskImpl.DO_WORK_EXC;
      task.workListener = listener;
      task.expired = false;
      task.executionContext = execContext;
      task.init(work);

      if (listener != null) {
         listener.workAccepted(new WorkEvent(work, WorkEvent.WORK_ACCEPTED, work, null));
      }
      synchronized (task) {
         // A zero timeout means the call waits with no limit for the worker's notify.
         if (startTimeOut == 0) {
            threadSystem.startTask(task, true);
            try {
               task.wait();
            } catch (InterruptedException exc) {
              Log.logThrowable(exc);
            }
            task.notify();
           
            if (task.xidRejected) {
               if (listener != null) {
                  listener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
               }
               BaseWorkRejectedException rejectedException = new BaseWorkRejectedException("connector_0900");
               rejectedException.log();
               throw rejectedException;
            }

            if (task.exception != null) {
               StringWriter writer = new StringWriter();
               task.exception.printStackTrace(new PrintWriter(writer, true));
               BaseWorkCompletedException completedException = new BaseWorkCompletedException(writer.toString());
               if (listener != null) {
                  listener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, work, completedException));
               }
               completedException.log();
               throw completedException;
            }

            if (listener != null) {
               listener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, work, null));
            }
         } else {
            threadSystem.startTask(task, false);
            try {
               // A timed wait can end without a notify: on timeout, on a spurious wakeup, or on
               // interrupt. expired is what shows whether the worker really claimed the task.
               task.wait(startTimeOut);
            } catch (InterruptedException exc) {
               Log.logThrowable(exc);
            }
            if (task.expired) {
               task.notify();
               if (task.xidRejected) {
                  if (listener != null) {
                     listener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
                  }
                  BaseWorkRejectedException rejectedException = new BaseWorkRejectedException("connector_0900");
                  rejectedException.log();
                  throw rejectedException;
               }

               if (task.exception != null) {
                  StringWriter writer = new StringWriter();
                  task.exception.printStackTrace(new PrintWriter(writer, true));
                  BaseWorkCompletedException completedException = new BaseWorkCompletedException(writer.toString());
                  if (listener != null) {
                     listener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, work, completedException));
                  }
                  completedException.log();
                  throw completedException;
               }
               if (listener != null) {
                  listener.workCompleted(new WorkEvent(work, WorkEvent.WORK_COMPLETED, work, null));
               }
            } else {
               // Set while this thread holds the monitor. A worker that arrives later sees it and
               // returns without running the Work.
               task.expired = true;
               if (listener != null) {
                  listener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
               }
               BaseWorkRejectedException rejectedException = new BaseWorkRejectedException("connector_0901");
               rejectedException.log();
               throw rejectedException;
            }
         }
      }
   }

   /**
    * Will return right after the work is started. None of the
    * WorkListener methods will be called.
    * @param work
    * @return returns the time lapsed between WorkManager.startWork method is invoked and the work is started.
    */
   public long startWork(Work work) {
      TaskImpl task = TaskImpl.getInstance();
      task.type = TaskImpl.START_WORK;
      task.init(work);
      // The start time is taken before the task is started, so the returned delay also covers the
      // time spent queued. For example, a start at 1000 ms with the worker signalling at 1040 ms
      // returns 40.
      long startTime = System.currentTimeMillis();
      synchronized (task) {
         threadSystem.startTask(task, false);
         try {
            task.wait();
         } catch (InterruptedException exc) {
           Log.logThrowable(exc);
         }
      }
      return System.currentTimeMillis() - startTime;
   }

   /**
    * Will return right after the work is started. The WorkListener
    * methods can be called.
    * @param work - The work instance.
    * @param timeOut - The time duration in milliseconds within which the execution of the Work instance must start. The time duration starts from the time this method is called. A value of 0 means no start timeout.
    * @param execContext - Context of the thread.
    * @param listener - Work listener
    * @return  time lapsed between WorkManager.startWork method is invoked and the work is started.
    * @throws WorkRejectedException
    */
   public long startWork(Work work, long timeOut, ExecutionContext execContext,
     WorkListener listener) throws WorkRejectedException {
      TaskImpl task = TaskImpl.getInstance();
      task.type = TaskImpl.START_WORK_EXC;
      task.workListener = listener;
      task.expired = false;
      task.executionContext = execContext;
      task.init(work);

      long startTime = System.currentTimeMillis();

      if (listener != null) {
         listener.workAccepted(new WorkEvent(work, WorkEvent.WORK_ACCEPTED, work, null));
      }
      synchronized (task) {
         if (timeOut == 0) {
            threadSystem.startTask(task, true);
            try {
               task.wait();
            } catch (InterruptedException exc) {
              Log.logThrowable(exc);
            }
            task.notify();
            if (task.xidRejected) {
               if (listener != null) {
                  listener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
               }
               BaseWorkRejectedException rejectedException = new BaseWorkRejectedException("connector_0900");
               rejectedException.log();
               throw rejectedException;
            }
            return System.currentTimeMillis() - startTime;
         } else {
            threadSystem.startTask(task, false);
            try {
               task.wait(timeOut);
            } catch (InterruptedException exc) {
               Log.logThrowable(exc);
            }
            if (task.expired) {
               task.notify();
               if (task.xidRejected) {
                  if (listener != null) {
                     listener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
                  }
                  BaseWorkRejectedException rejectedException = new BaseWorkRejectedException("connector_0900");
                  rejectedException.log();
                  throw rejectedException;
               }
               return System.currentTimeMillis() - startTime;
            } else {
               task.expired = true;
               if (listener != null) {
                  listener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
               }
               BaseWorkRejectedException rejectedException = new BaseWorkRejectedException("connector_0901");
               rejectedException.log();
               throw rejectedException;
            }
         }
      }
   }

   /**
    * Will be just forwarded to the thread system. Only the invocation of the Work.run method will be performed.
    */
   public void scheduleWork(Work work) {
      TaskImpl task = TaskImpl.getInstance();
      task.type = TaskImpl.SCHEDULE_WORK;
      task.init(work);
      // The work goes to startThread directly. The task taken from the pool is never started or
      // released.
      threadSystem.startThread(work, false);
   }

   /**
    * Will be wrapped into a task and forwarded to the thread system and, for a non-zero timeout, to the timeout manager. The WorkListener.workAccepted method will be called. If the work hasn't been started before the timeout happens, WorkListener.workRejected will be called.
    * Otherwise the WorkListener.workStarted and the WorkListener.workCompleted methods will be called.
    * @param work - The work instance
    * @param timeOut - The time duration in milliseconds within which the execution of the Work instance must start. The time duration starts from the time this method is called. A value of 0 means no start timeout.
    * @param execContext - Context of the thread
    * @param listener - Work listener instance
    * @throws WorkException
    */
   public void scheduleWork(Work work, long timeOut, ExecutionContext execContext,
     WorkListener listener) throws WorkException {
      TaskImpl task = TaskImpl.getInstance();
      task.type = TaskImpl.SCHEDULE_WORK_EXC;
      task.workListener = listener;
      task.expired = false;
      task.executionContext = execContext;
      task.init(work);

      if (listener != null) {
         listener.workAccepted(new WorkEvent(work, WorkEvent.WORK_ACCEPTED, work, null));
      }
      // For a non-zero timeout the listener is registered before the task starts. This lets
      // check() and the worker race on expired under the task monitor, and whichever comes first
      // wins.
      if (timeOut == 0) {
         threadSystem.startTask(task, true);
      } else {
         try {
            ConnectorServiceFrame.timeoutManager.registerTimeoutListener(task, timeOut, 0l);
         } catch (HollowTimeoutManager.TimeOutIsStoppedException exc1) {
            if (listener != null) {
               listener.workRejected(new WorkEvent(work, WorkEvent.WORK_REJECTED, work, null));
            }
            BaseWorkRejectedException rejectedException = new BaseWorkRejectedException("connector_0903");
            rejectedException.log();
            throw rejectedException;
         }
         threadSystem.startTask(task, false);
      }
   }
}
