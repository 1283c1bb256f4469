package com.sap.engine.core.thread;

import com.sap.engine.core.Manager;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.Task;
import com.sap.engine.frame.core.thread.ThreadContext;

/**
 * A kernel thread manager. The system thread manager is registered as "ThreadManager", the
 * application thread manager as "ApplicationThreadManager"; the managers and the service
 * containers take them from the framework by these names and hand their work to them.
 */
public interface ThreadManager extends Manager {

  /**
   * Runs the runnable in a thread of the manager, queuing it while no thread is free.
   */
  public void startThread(Runnable thread);

  /**
   * Runs the runnable in a thread of the manager; with instantly set the caller is not kept
   * waiting when the request queue is full.
   */
  public void startThread(Runnable thread, boolean instantly);

  /**
   * Runs the runnable as startThread(Runnable, boolean) does, with the given thread name for as
   * long as it runs (the task name only describes the work). The thread gets its own name back
   * afterwards.
   */
  public default void startThread(final Runnable thread, String taskName, final String threadName, boolean instantly) {
    if (thread == null || threadName == null || threadName.length() == 0) {
      startThread(thread, instantly);
      return;
    }
    startThread(new Runnable() {
      public void run() {
        Thread current = Thread.currentThread();
        String ownName = current.getName();
        current.setName(threadName);
        try {
          thread.run();
        } finally {
          current.setName(ownName);
        }
      }

      public String toString() {
        return thread.toString();
      }
    }, instantly);
  }

  public void startThread(Task task, boolean instantly);

  /**
   * Runs the task; the timeout bounds how long it may wait for a thread.
   */
  public void startThread(Task task, long timeout);

  /**
   * Runs the runnable in a thread that carries no context of the caller.
   */
  public void startCleanThread(Runnable thread, boolean instantly);

  public void startCleanThread(Task task, boolean instantly);

  /**
   * Returns the thread context of the calling thread.
   */
  public ThreadContext getThreadContext();

  /**
   * Registers a context object under the name and returns its id, or -1 if the manager keeps no
   * context objects.
   */
  public int registerContextObject(String name, ContextObject object);

  public int getContextObjectId(String name);

  public void unregisterContextObject(String name);

}
