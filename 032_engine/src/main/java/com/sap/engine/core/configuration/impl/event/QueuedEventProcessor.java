package com.sap.engine.core.configuration.impl.event;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.lib.util.WaitQueue;

/**
 * Runs a background thread that takes event batches from a WaitQueue in order and passes each one
 * to EventProcessor for its mode 2 listeners. start hands this object to Environment to run. run
 * records its thread and then loops, dequeuing a batch and holding the shared shutdown lock while
 * it is delivered. stop sets the flag and interrupts the recorded thread.
 */
public class QueuedEventProcessor implements Runnable {

  private WaitQueue m_queue;
  private boolean m_stopped = false;
  private Thread m_thread;
  EventProcessor m_eventProcessor;

  public QueuedEventProcessor(EventProcessor eventProcessor) {
    m_queue = new WaitQueue();
    m_eventProcessor = eventProcessor;
  }

  public void enqeueEvents(ChangeEvent[] events) {
    m_queue.enqueue(events);
  }

  public void run() {
    Environment env;
    // The flag check and the thread recording share stop's monitor, so either stop sees the thread
    // or run sees the flag.
    synchronized (this) {
      if (m_stopped) {
        return;
      }
      env = Environment.getInstance();
      m_thread = Thread.currentThread();
    }
    while (!m_stopped) {
      ChangeEvent[] events = (ChangeEvent[])m_queue.dequeue();
      try {
        // The shared shutdown lock is taken for each batch and released in finally, even when
        // delivery throws.
        env.synchronizeShutDown(Semaphore.SHARED);
        if (!m_stopped) { // Check again: when changing this flag it waits for processing
          m_eventProcessor.processEventListeners(events, 2);
        }
      } finally {
        env.releaseShutDownLock(Semaphore.SHARED);
      }
    }
    m_thread = null;
  }

  public void start() {
    // start does nothing once run has recorded a thread.
    if (m_thread != null) { // the thread is already working
      return;
    }
    Environment.getInstance().startThread(this);
  }

  public synchronized void stop() {
    // stop does nothing while no thread is recorded.
    if (m_thread == null) { // the thread is not working
      return;
    }
    m_stopped = true;
    try {
      m_thread.interrupt();
    } catch(Exception e) {
      Environment.getInstance().getLogging().traceThrowable(3, e.getMessage(), e);
    }
  }
}
