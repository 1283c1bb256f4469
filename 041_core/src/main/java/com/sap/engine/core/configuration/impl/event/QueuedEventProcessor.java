package com.sap.engine.core.configuration.impl.event;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.lib.util.WaitQueue;

/**
 * 
 * Is given an array of ChangeEvents and itself enqueues the events.
 * In its own thread loop it invokes the synchron processing of the enqueued events,
 * so the events are processed asynchronously.
 * 
 */
public class QueuedEventProcessor implements Runnable {

  // the queue with the events
  private WaitQueue m_queue = new WaitQueue();
  // the main EventProcessor for the single event processing
  EventProcessor m_eventProcessor;
  // the flag indicating the status
  private boolean m_stopped;
  // the thread running the event loop
  private Thread m_thread;

  public QueuedEventProcessor(EventProcessor eventProcessor) {
    m_eventProcessor = eventProcessor;
  }

  /**
   * Enqueues new ChangeEvents into the respective queue.
   * Those events will be processed asynchroniosly when the main loop picks them up in the run() method.
   * 
   * @param  events  the passed events
   */
  public void enqeueEvents(ChangeEvent[] events) {
   
    m_queue.enqueue(events);
  }
  
  /**
   * The thread loop for the queued event processing.
   * Loops until stopped and processes the enqueued ChangeEvents.
   */
  public void run() {
    m_stopped = false;
    m_thread = Thread.currentThread();
    while (!m_stopped) {
      // dequeue blocks until events arrive; stop interrupts it, so the flag is checked again
      // before processing.
      ChangeEvent[] events = (ChangeEvent[]) m_queue.dequeue();
      if (!m_stopped) {
        // Mode 2 is passed for this queued, asynchronous processing path.
        m_eventProcessor.processEventListeners(events, 2);
      }
    }
    // Clearing the thread lets start launch a new loop after a stop.
    m_thread = null;
  }
  
  /**
   * Starts the thread loop.
   */
  public void start() {
    // m_thread is set only inside run, so two start calls before the thread runs can both start a
    // loop.
    if (m_thread != null) { // thread started
      return;
    }
    Environment.getInstance().startThread(this);
  }
  
  /**
   * Stops the loop by sending a interrupt signal to the thread.
   */
  public void stop() {
    if (m_thread == null) { // thread stopped
      return;
    }
    m_stopped = true;
    try {
      m_thread.interrupt();
    } catch (Exception e) {
      Environment.getInstance().getLogging().traceThrowable(3, e.getMessage(), e);
    }
  }
}
