/*
 * Runs a background loop that wakes after timeout milliseconds, or sooner when notified, to start
 * queued Runnables on fresh threads and to grow or shrink the ThreadManagerImpl pool.
 * immediateStart() and setProperties() enqueue work or change the timing under this object's
 * monitor and then notify it. stopThread() clears continueWork, and the loop exits at the end of
 * its current pass. Shrinking is damped: the pool is decreased only after numberChecks consecutive
 * passes in which the manager reports that it needs a decrease.
 */
package com.sap.engine.core.thread.impl4;

import com.sap.engine.core.Framework;
import com.sap.engine.core.thread.ResourceUtils;
import com.sap.engine.core.thread.ThreadContextImpl;
import com.sap.engine.lib.util.ConcurrentLinkedList;

/**
 * This class is responsible for life cycle of threads in queue. 
 */
final class RuntimeMaintainingThread extends Thread {

  private boolean continueWork = true;
  private ThreadManagerImpl threadManager;
  private ThreadContextImpl threadContext = null;
  /**
   * Passed to wait(); a value of 0 makes the loop wait until it is notified.
   */
  private int timeout = 0;
  private int numberChecks = 0;
  /**
   * Remaining consecutive decrease votes before the pool is actually shrunk.
   */
  private int limitChecks = 0;
  private ConcurrentLinkedList tasks;
  
  protected static final byte NO_CHANGE_THREADS = 0;
  protected static final byte DECREASE_THREADS = 1;
  protected static final byte INCREASE_THREADS = 2;
  
  public RuntimeMaintainingThread(ThreadManagerImpl threadManager, int timeout, int numberChecks) {
    this.threadManager = threadManager;
    this.timeout = timeout;
    this.numberChecks = numberChecks;
    continueWork = true;
    limitChecks = this.numberChecks;
    tasks = new ConcurrentLinkedList();
  }
  
  /**
   * A pending resize is checked first, so growth is never held back by the shrink countdown.
   */
  private byte decideAction() {
    if (threadManager.isResize) {
      return INCREASE_THREADS;
    }
    if (threadManager.needDecrease()) {
      return DECREASE_THREADS;
    }
    return NO_CHANGE_THREADS;
  }

  public void run() {
    byte action = 0;
    
    threadContext = (ThreadContextImpl)threadManager.getThreadContext();
    threadContext.setSystem(true);
    
    while (true) {
      try {
        try {
          synchronized (this) {
            // The size check happens under the same monitor that immediateStart() uses for addLast
            // and notify, so a task queued just before the wait is not missed.
            if (tasks.size() == 0) {
              wait(timeout);
            }
          }
        } catch (InterruptedException itex) {
          // An interrupt ends the loop only after stopThread() has run; otherwise it simply starts
          // a new pass.
          if (continueWork) {
            continue;
          } else {
            break;
          }
        }
      } finally {
        // start all tasks queued for immediate execution
        while (tasks.size() > 0) {
          // This runs in finally, so queued tasks are still started when the wait was interrupted,
          // even on the path that breaks out. Each task gets its own thread in the manager's
          // group, named with a shared counter that is incremented here.
          Thread t_ = 
            new Thread(ThreadManagerImpl.threadGroup, (Runnable)tasks.removeFirst(), 
                "SAPEngine_System_Thread[impl:4]_Additional_Thread_" + ThreadManagerImpl.threadStartCounter++);
          try {
            t_.start();
          } catch (OutOfMemoryError o) {
            String message = null;
            
            try {
              message = ResourceUtils.getString(73);
            } catch (Throwable t) {
              message = t.toString();
            }

            // When a thread cannot be started for lack of memory, the engine is halted rather than
            // dropping the task.
            Framework.emergencyHalt(666, o, message);
          }
        }
      }
       
      action = decideAction();
      
      switch (action) {
        case INCREASE_THREADS:
            threadManager.resizeThreadQueue();
            break;
        case DECREASE_THREADS:
            // With numberChecks 3, three DECREASE passes in a row take limitChecks 3, 2, 1, 0;
            // decreaseThreadQueue then runs and the count resets to 3. A NO_CHANGE pass in between
            // resets it to 3, and an INCREASE pass leaves it unchanged.
            limitChecks--;
            if (limitChecks == 0) {
              threadManager.decreaseThreadQueue();
              limitChecks = numberChecks;
            }
            break;
        case NO_CHANGE_THREADS:
            limitChecks = numberChecks;
            break;
      }
      
      // continueWork is read at the end of each pass, so after stopThread() one full pass still
      // runs, including starting any queued tasks.
      if (continueWork) {
      } else {
        break;
      }
    }
  }

  public synchronized void stopThread() {
    continueWork = false;
    notify();                // stops the WAIT-instruction in this thread 
  }

  public void immediateStart(Runnable waitingTask) {  
    synchronized (this) {
      tasks.addLast(waitingTask);
      notify();
    }
  }
 
  /**
   * Resetting limitChecks discards any partial countdown, and notify wakes the loop so the new
   * timeout takes effect at once.
   */
  protected synchronized void setProperties(int timeout, int numberChecks) {
    this.timeout = timeout;
    this.numberChecks = numberChecks;
    this.limitChecks = this.numberChecks;
    notify();
  }
}
