/*
 * Runs a loop that takes messages from the shared ConnectionManager and processes them until
 * release() clears the running flag. Static counters of started and idle workers, guarded by the
 * Worker.class lock, let a worker decide whether it may take a type 0 message. A type 0 message is
 * sent back to the manager when taking it would leave no idle worker.
 */
package com.sap.engine.interfaces.cross.io;

import com.sap.engine.interfaces.cross.logger.CrossLogger;

/**
 * This class is used in the <code>ConnectionManager</code>
 * as a thread pool
 */
public class Worker implements Runnable {

  private ConnectionManager manager;
  /**
   * Volatile so a release() call from another thread is seen here; it is checked only between
   * messages, so a worker finishes its current message first.
   */
  private volatile boolean running = false;
  int id = 0;

  /**
   * Shared by every worker and changed only while holding the Worker.class lock, the same lock the
   * static synchronized getters use.
   */
  private static int freeWorkers = 0;
  private static int runningWorkers = 0;

  /**
  * Constructor
  * @param id - the number of the worker
  * @param manager ref to the connectionManager
   **/
  public Worker(int id, ConnectionManager manager) {
    this.manager = manager;
    this.id = id;
  }

  /**
   * Reads and processes incoming messages until released.
   */
  public void run() {
    running = true;

    IncomingMessage message;
    synchronized (Worker.class) {
      freeWorkers++;
      runningWorkers++;
      if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("Worker.run()", "Worker [" + this.id + "] started. runningWorkers: " + runningWorkers + " freeWorkers " + freeWorkers);
      }
    }
    while (running) {
      try {
        // read message
        if (CrossLogger.getLocation().bePath()) CrossLogger.getLocation().pathT("Worker.run()", "reading a message");
        message = manager.readMessage();
        if (CrossLogger.getLocation().bePath()) CrossLogger.getLocation().pathT("Worker.run()", "message " + message + " received");

        // process it
        if (message.getType() == 0) {
          synchronized (Worker.class) {
            if (CrossLogger.getLocation().bePath()) CrossLogger.getLocation().pathT("Worker.run()", "free workers:" + freeWorkers + " of " + runningWorkers);
            // With freeWorkers at 1 the message is re-enqueued and this worker reads again. With
            // 3, the count drops to 2 while processing and returns to 3 afterwards.
            if (freeWorkers <= 1) { // this is the last Free worker
              manager.enqueue(message);
              continue;
            } else
              freeWorkers--;
          }
          try {
            message.process();
          } finally {
            // Runs in finally so the idle count is restored even when process() throws.
            synchronized (Worker.class) {
              freeWorkers++;
            }
            manager.cleanThread();
          }

        } else {
          // Other message types are processed without changing freeWorkers.
          message.process();
        }
      } catch (VirtualMachineError vme) {
        // Rethrowing skips the bookkeeping after the loop, so both counters are decremented here
        // before the thread ends.
        synchronized (Worker.class) {
          freeWorkers--;
          runningWorkers--;
        }
        throw vme;
      } catch (ThreadDeath td) {
        synchronized (Worker.class) {
          freeWorkers--;
          runningWorkers--;
        }
        throw td;
      } catch (Throwable thr) {
        // Any other failure is only logged, and the loop goes on with the next message.
        CrossLogger.getLocation().debugT("Worker.run()", CrossLogger.exceptionTrace(thr));
      }
    }
    synchronized (Worker.class) {
      freeWorkers--;
      runningWorkers--;
        if (CrossLogger.getLocation().bePath()) {
        CrossLogger.getLocation().pathT("Worker.run()", "Worker [" + this.id + "] stopped.");
      }
    }
  }

  /**
   * Releases a worker thread
   */
  public void release() {

    if (CrossLogger.getLocation().bePath()) {
      CrossLogger.getLocation().pathT("Worker.release()", " worker released");
    }

    running = false;
  }

  public static synchronized int getRunningWorkers() {
    return runningWorkers;
  }

  public static synchronized int getFreeWorkers() {
    return freeWorkers;
  }

}
