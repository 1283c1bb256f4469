/*
 * Supervising thread that collects tasks queued by immediateStart and passes each one to the
 * thread manager's passiveImmediateStart. While the queue is empty it waits on its own monitor for
 * up to timeout milliseconds, waking early for a new task, a timeout change or stopThread. After
 * every wakeup it drains the whole queue, so tasks queued before stopThread are still handed over
 * before the loop ends. The context-object methods forward to the thread context fetched in run,
 * so they work only once run has begun.
 */
package com.sap.engine.core.thread.impl3;

import com.sap.engine.core.Framework;
import com.sap.engine.core.thread.ResourceUtils;
import com.sap.engine.core.thread.ThreadContextImpl;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.Task;
import com.sap.engine.lib.util.ConcurrentLinkedList;

/**
 * Supervising thread. Periodically, or when notified, hands the queued tasks over to the thread manager.
 */
final class RuntimeMaintainingThread extends Thread {

  protected final static byte NO_CHANGE_THREADS = 0;
  protected final static byte DECREASE_THREADS = 1;
  protected final static byte INCREASE_THREADS = 2;
  private boolean continueWork = true;
  private ThreadManagerImpl threadManager;
  private ThreadContextImpl threadContext = null;
  private int timeout = 0;
  private ConcurrentLinkedList tasks;

  public RuntimeMaintainingThread(ThreadManagerImpl threadManager, int timeout) {
    this.threadManager = threadManager;
    this.timeout = timeout;
    continueWork = true;
    tasks = new ConcurrentLinkedList();
  }

  public void run() {
    // Fetched inside run so that the context belongs to this supervising thread rather than to the
    // one that built it.
    threadContext = (ThreadContextImpl) threadManager.getThreadContext();
    threadContext.setSystem(false);
    Task task;
    do {
      try {// For interrupt.
        synchronized (this) {
          // A timeout of 0 makes wait block until notified. The size check and the wait share the
          // monitor that immediateStart notifies under, so a task added before the check is seen
          // here and one added after it wakes the wait.
          if (tasks.size() == 0) wait(timeout);
        }
      } catch (InterruptedException itex) {
      } finally {
        // Clean tasks with respect to immediateStart too.
        while (tasks.size() > 0) {
          task = (Task) tasks.removeFirst();
          try {

            // An InterruptedException drops only this task; draining continues with the next one.
            threadManager.passiveImmediateStart(task);
          } catch (InterruptedException ie) {
            ;
          } catch (OutOfMemoryError o) {
            String message = null;
            try {
              message = ResourceUtils.getString(73);
            } catch (Throwable e) {
              message = e.toString();
            }
            Framework.emergencyHalt(666, o, message);
          }
        }
      }
    } while (continueWork);
  }

  public synchronized void stopThread() {
    continueWork = false;
    notify();
  }

  public int registerContextObject(String key, ContextObject object) {
    return threadContext.registerContextObject(key, object);
  }

  public int getContextObjectId(String key) {
    return threadContext.getContextObjectId(key);
  }

  public void unregisterContextObject(String key) {
    threadContext.unregisterContextObject(key);
  }

  public void immediateStart(Task task) {
    // The task is added outside the monitor; only the notify needs it, as Object.notify requires
    // the caller to own the lock.
    tasks.addLast(task);
    synchronized (this) {
      notify();
    }
  }

  protected synchronized void setProperties(int time_out) {
    // The new timeout takes effect on the next wait; notify ends the current wait so it is not
    // served at the old length.
    timeout = time_out;
    notify();
  }

  protected int getTasksSize() {
    return tasks.size();
  }

}
