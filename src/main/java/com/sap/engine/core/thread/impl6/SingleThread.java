package com.sap.engine.core.thread.impl6;

import com.sap.engine.core.Framework;
import com.sap.engine.core.thread.ResourceUtils;
import com.sap.engine.frame.core.thread.Task;
import com.sap.engine.lib.util.WaitQueue;
import com.sap.engine.lib.util.base.NextItem;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * A thread of the system thread manager (impl:6). It runs the task it was started with, if any,
 * then takes the tasks of the manager's queue one by one. A thread that finds no task for the idle
 * time asks the manager to let it end, which the manager allows while it has more than its minimum
 * of threads. A thread the manager could not take into its list (it was full) ends after its first
 * task. This manager keeps no thread contexts, so a task only gets the context class loader of the
 * thread that started it.
 */
final class SingleThread extends Thread implements NextItem {

  static final long serialVersionUID = 1L;

  private static final Location location = Location.getLocation(SingleThread.class);
  private static final Category category = Category.getCategory("/System/Server");

  private final ThreadManagerImpl threadManager;
  private final WaitQueue queue;
  private volatile boolean continueWork = true;
  private Task firstTask = null;
  private boolean managed = true;
  private NextItem next = null;

  SingleThread(ThreadManagerImpl threadManager, WaitQueue queue, String name) {
    super(ThreadManagerImpl.threadGroup, name);
    this.threadManager = threadManager;
    this.queue = queue;
    setContextClassLoader(getClass().getClassLoader());
  }

  /**
   * The task to run first; managed tells whether the manager took the thread into its list.
   */
  void setRunnable(Task task, boolean managed) {
    this.firstTask = task;
    this.managed = managed;
  }

  public void run() {
    if (firstTask != null) {
      Task task = firstTask;
      firstTask = null;
      execute(task);
      if (!managed) {
        return;
      }
    }
    while (continueWork && !threadManager.isShutDown) {
      Task task;
      try {
        task = (Task) queue.dequeue(threadManager.timeToLiveIdle);
      } catch (InterruptedException e) {
        break;
      }
      if (task == null) {
        // idle for the whole idle time
        if (threadManager.autoKillThread(this)) {
          break;
        }
        continue;
      }
      execute(task);
    }
  }

  private void execute(Task task) {
    ClassLoader ownLoader = getContextClassLoader();
    if (task.getParentClassLoader() != null) {
      setContextClassLoader(task.getParentClassLoader());
    }
    try {
      task.run();
    } catch (ThreadDeath td) {
      throw td;
    } catch (OutOfMemoryError o) {
      String message = null;
      try {
        message = ResourceUtils.getString(73);
      } catch (Throwable e) {
        message = e.toString();
      }
      Framework.emergencyHalt(666, o, message);
    } catch (Throwable t) {
      String message = ResourceUtils.getString(70);
      category.errorT(location, message + " [" + getName() + "]: " + t);
      location.traceThrowableT(500, message, t);
    } finally {
      setContextClassLoader(ownLoader);
      threadManager.pool.releaseTask(task);
    }
  }

  /**
   * The thread ends when it has finished its current task.
   */
  public void stopThread() {
    continueWork = false;
  }

  public void setNext(NextItem item) {
    next = item;
  }

  public NextItem getNext() {
    return next;
  }

  public void clearItem() {
    next = null;
  }

  /**
   * A thread has no copy.
   */
  public Object clone() {
    throw new UnsupportedOperationException("A thread cannot be copied");
  }

  public String toString() {
    return ResourceUtils.getString(75) + " [ impl:6 " + getName() + " ]";
  }
}
