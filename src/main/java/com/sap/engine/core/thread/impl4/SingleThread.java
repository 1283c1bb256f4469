/*
 * Runs as a pool worker. It first executes any Runnable handed over through setRunnable() before
 * start. It then repeatedly takes work from ThreadManagerImpl.getWork() until stopThread() clears
 * continueWork, or until getWork() is interrupted or throws ShutDownException. execute() clears
 * the action after each run, so a finished task is not run again. A failing task is logged and the
 * worker carries on, but ThreadDeath is rethrown to end the thread, and OutOfMemoryError ends the
 * whole JVM with exit status 666.
 */
package com.sap.engine.core.thread.impl4;

import com.sap.engine.core.thread.ResourceUtils;
import com.sap.engine.core.thread.ThreadContextImpl;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * This class represents a physical thread that reads a Runnable instance
 * from ThreadManagerImpl queue and executes it.
 */
final class SingleThread extends Thread {

  private ThreadManagerImpl threadManager;
  private boolean continueWork;
  private Runnable action = null;
  boolean isWaiting = false;
  private static final Location location = Location.getLocation(SingleThread.class);
  private static final Category category = LoggingHelper.SYS_SERVER;

  public SingleThread(ThreadManagerImpl manager, String name) {
    super(ThreadManagerImpl.threadGroup, name);
    // Tasks run with this class's loader as context loader instead of inheriting the creating
    // thread's loader.
    setContextClassLoader(getClass().getClassLoader());
    this.threadManager = manager;
    continueWork = true;
  }

  protected void setRunnable(Runnable runnable) {
    this.action = runnable;
  }

  /**
   * RuntimeExceptions are logged here and swallowed; Errors reach run(). The finally block drops
   * the reference even when the task fails.
   */
  private void execute() {
    try {
      action.run();
    } catch (RuntimeException rex) {
      LoggingHelper.logThrowable(500, category, location, "SingleThread.execute().RuntimeException", rex);
      LoggingHelper.traceThrowable(500, location, "SingleThread.execute().RuntimeException", rex);
    } finally {
      action = null;
    }
  }

  public void run() {
    ((ThreadContextImpl) threadManager.getThreadContext()).setSystem(true);

    // This initial task is optional: if none was set, the thread goes straight into the loop.
    if (continueWork && action != null) {
      try {
        execute();
      } catch (ThreadDeath td) {
        LoggingHelper.logThrowable(600, category, location, "SingleThread.run().ThreadDeath", td);
        throw td;
      } catch (OutOfMemoryError o) {
        try {
          o.printStackTrace();
          System.out.println(ResourceUtils.getString(73));
          LoggingHelper.logThrowable(600, category, location, "SingleThread.run().OutOfMemory", o);
          LoggingHelper.traceThrowable(600, location, "SingleThread.run().OutOfMemory", o);
        } finally {
          // Placed in finally, so the JVM exits even if printing or logging the error fails.
          System.exit(666);
        }
      } catch (Throwable tr) {
        LoggingHelper.logThrowable(500, category, location, "SingleThread.run().Throwable", tr);
        LoggingHelper.traceThrowable(500, location, "SingleThread.run().Throwable", tr);
      }
    }

    while (continueWork) {
      try {
        // May block. Both exceptions end the worker without running any further task.
        action = threadManager.getWork();
      } catch (InterruptedException iException) {
        LoggingHelper.logThrowable(300, category, location, "SingleThread.run().Interrupted", iException);
        break;
      } catch (ShutDownException rException) {
        LoggingHelper.logThrowable(300, category, location, "SingleThread.run().Shutdown", rException);
        break;
      }

      try {
        execute();
      } catch (ThreadDeath td) {
        LoggingHelper.logThrowable(600, category, location, "SingleThread.run().ThreadDeath", td);
        throw td;
      } catch (OutOfMemoryError o) {
        try {
          o.printStackTrace();
          System.out.println(ResourceUtils.getString(73));
          LoggingHelper.logThrowable(600, category, location, "SingleThread.run().OutOfMemory", o);
          LoggingHelper.traceThrowable(600, location, "SingleThread.run().OutOfMemory", o);
        } finally {
          System.exit(666);
        }
      } catch (Throwable tr) {
        LoggingHelper.logThrowable(500, category, location, "SingleThread.run().Throwable", tr);
        LoggingHelper.traceThrowable(500, location, "SingleThread.run().Throwable", tr);
      }
    }
  }

  /**
   * Takes effect only between tasks: a running task is not interrupted, and a worker blocked in
   * getWork() still runs the task it receives before leaving the loop.
   */
  public void stopThread() {
    continueWork = false;
  }

  public String toString() {
    StringBuffer sBuff = new StringBuffer(ResourceUtils.getString(75));

    sBuff.append(" [ impl:4 ");
    sBuff.append(getName());
    sBuff.append(" ");
    sBuff.append(ResourceUtils.getString(27));
    sBuff.append("]");

    return sBuff.toString();
  }
}
