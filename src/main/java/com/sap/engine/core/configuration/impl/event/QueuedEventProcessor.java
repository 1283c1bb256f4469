/*
 * Decouples configuration change events from their listeners. Producers block in
 * enqueuePathEventProcessor on a bounded queue, while one loop thread, started by start, takes
 * each PathEventProcessor in order and hands it to a new TimeoutThread. The shared set of running
 * TimeoutThread instances limits how many listener calls run at once. When that set is full, the
 * loop waits on the queue's monitor, which notifyEventQueue signals as each TimeoutThread
 * finishes. stop sets m_stopped and interrupts the loop to end it.
 */
package com.sap.engine.core.configuration.impl.event;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.util.ConcurrentSet;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This is a queue that calls the ConfigurationChangedListener.configurationChanged
 * methods of the listeners and thus holds the changed events for  asynchronous 
 * processing by the listeners.
 * The queue is organized as a producer - one or more consumers (i.e. the 
 * ConfigurationChangedListener instances)
 *  
 */
public class QueuedEventProcessor implements Runnable{

  /**
   * Bounded to maxQueueSize, so put blocks producers once that many processors are waiting. Its
   * monitor is also where the loop waits and finishing TimeoutThread instances notify.
   */
  private final BlockingQueue<PathEventProcessor> eventQueue;
  
  private boolean m_stopped = false;

  private Thread m_thread;
  
  private int maxQueueSize;
  
  private int warningQueueSize;
  
  private int timeout;
  
  private int threads;
  
  /**
   * Limits the queue size warning to one log per period of high load; it is reset when the size
   * after a take falls below warningQueueSize.
   */
  private boolean exceededWarningLoggedFlag = false;
  
  /**
   * Shared with every TimeoutThread, which increments it when a listener call runs past the
   * timeout or the wait for it is interrupted.
   */
  private AtomicLong timedOutEvents = new AtomicLong(0); 
  
  /**
   * TimeoutThread instances still waiting on a listener; when their count reaches threads, the
   * loop holds back further dispatch.
   */
  private ConcurrentSet timeoutThreads;
  
  private static final Location LOCATION = Location.getLocation(QueuedEventProcessor.class.getName(), "kernel.sda", "BC-JAS-COR");

  public QueuedEventProcessor(Properties properties) {
    // timeout is in milliseconds, because TimeoutThread passes it to await with
    // TimeUnit.MILLISECONDS.
    maxQueueSize = KernelUtils.getIntegerProperty(properties, "events.queue.max_size", 200, 65535, 20000);

    warningQueueSize = KernelUtils.getIntegerProperty(properties, "events.queue.warning_size", 220, 60000, 18000);

    threads = KernelUtils.getIntegerProperty(properties, "events.threads", 1, 10, 1);

    timeout = KernelUtils.getIntegerProperty(properties, "events.timeout", 50, 300000, 180000);

    timeoutThreads = new ConcurrentSet(this.threads);

    eventQueue = new LinkedBlockingQueue<PathEventProcessor>(maxQueueSize);
  }
  
  
  /**
   * Adds a new event to the event queue
   * @param pathEventProcessor
   *          the {@link PathEventProcessor} to enqueue
   */
  public void enqueuePathEventProcessor(PathEventProcessor pathEventProcessor) {
    // Retries the put after an interrupt, so the caller returns only once the processor is queued
    // and stays blocked while the queue is full.
    while (true) {
      try {
        eventQueue.put(pathEventProcessor);
        return;
      } 
      catch (InterruptedException e) {
        if(LOCATION.beDebug()){SimpleLogger.traceThrowable(100, LOCATION, "Wait on Configuration Manager QueuedEventProcessor queue put() interrupted", e);}
      }
    } 
  }
  
  /**
   * Removes a given configuration changed listener from the event queue
   * @param listener
   */
  public void removeListener(ConfigurationChangedListener listener) {
    // Removing through the queue during iteration does not throw, because LinkedBlockingQueue
    // iterators are weakly consistent. A processor left with zero listeners is dropped rather than
    // dispatched.
    Iterator<PathEventProcessor> iterator = eventQueue.iterator();
    while (iterator.hasNext()) {
      PathEventProcessor proceesor = iterator.next();
      int numberOfListeners = proceesor.removeListener(listener);
      if (numberOfListeners == 0) {
        eventQueue.remove(proceesor);
      }
    }
  }
  
  /**
   * Wakes up the Event Calling thread which starts sending the first event
   * in the queue 
   *
   */
  void notifyEventQueue() {
    synchronized(eventQueue){
      eventQueue.notify();
    }
  }
  
  /**
   * Main Event Calling thread code.
   */
  public void run() {
    Environment env = null;
    // Shares the monitor with stop. Either stop finds m_thread and interrupts it, or this run
    // finds m_stopped and returns without entering the loop.
    synchronized(this){
      if(m_stopped){
        return;
      }
      env = Environment.getInstance();
      env.setThreadStatus(2);
      m_thread = Thread.currentThread();
    }
    
    try {

      while(!m_stopped){
        PathEventProcessor eventProcessor = null;
        try{
          // An interrupt from stop lands here or in the timed wait below; continue returns to the
          // m_stopped check.
          eventProcessor = eventQueue.take();
        }catch (InterruptedException e) {
          if(LOCATION.beDebug()){SimpleLogger.traceThrowable(100, LOCATION, "Wait for Configuration Manager QueuedEventProcessor queue take() interrupted", e);}
          continue;
        }
        // Read after the take, so it counts only the events still waiting. For example, with
        // warningQueueSize 18000 the warning fires once 18000 remain queued.
        int size = eventQueue.size();
        if(size >= warningQueueSize){
          if(!exceededWarningLoggedFlag && LOCATION.beWarning()){
            SimpleLogger.trace(400, LOCATION, 
                "Configuration Manager QueuedEventProcessor queue size [" + size + "] reached its maximum of [" + warningQueueSize + "] elements. " +
                "The generation of events is faster than their consumption by ConfigurationChangedListener instances. " +
                "When the queue is full the commit() method of ConfigurationHandler will be blocked leading to possible deadlock situations. " +
                "To prevent deadlocks increase the values of CfgMgr properties [events.queue.max_size" + 
                "] and [events.queue.warning_size] twice, until this warning log is no longer produced");
            exceededWarningLoggedFlag = true;
          }
        }else{
          exceededWarningLoggedFlag = false;
        }
        try{
          env.pushSubTask("Processing Configuration Manager changed events ...", 1);
          // Held in shared mode during dispatch and released in finally, which also runs for the
          // continue below.
          env.synchronizeShutDown(Semaphore.SHARED);
          // An event taken just before stop is discarded here instead of dispatched.
          if(m_stopped){
            //we are stopped
            continue;
          }
          //wait for a free thread from the pool
          while(timeoutThreads.size() >= this.threads){
            synchronized(eventQueue){
              //the threads will notify this when their work is done
              try{
                eventQueue.wait(50);
              }catch (InterruptedException e) {
                if(LOCATION.beDebug()){SimpleLogger.traceThrowable(100, LOCATION, "Wait for free thread interrupted", e);}
              }
            }
          }
          TimeoutThread caller = new TimeoutThread(eventProcessor, timeout, timeoutThreads, this.timedOutEvents, this);
          // Added before the thread starts, so the next size check counts it even if it has not
          // run yet.
          timeoutThreads.add(caller);
          env.startThread(caller, "Sending change events", "Configuration Manager listener timeout thread");
        }catch (Exception e2){
          if(LOCATION.beWarning()){SimpleLogger.traceThrowable(400, LOCATION, "Caught exception in Configuration Manager QueuedEventProcessor event loop", e2);}
        }finally{
          env.popSubTask();
          env.releaseShutDownLock(Semaphore.SHARED);
        }
      }
    }finally{
      // Reached with m_stopped false only when something thrown escapes the loop body.
      if(!m_stopped){
        SimpleLogger.trace(500, LOCATION, "Configuration Manager QueuedEventProcessor event queue thread died");
      }
    }
    m_thread = null;
  }
  
  
  public String[] getEventQueueInfo() throws ConfigurationException {
    if(!m_stopped){
      Object[] queue = eventQueue.toArray();
      String[] result = new String[queue.length];    
      for (int i=0; i<queue.length; i++){
        result[i] = queue[i].toString();
      }
      return result;
    }
    throw new ConfigurationException("kernel_1500", new Object[]{"Configuration Manager QueuedEventProcessor event queue thread died"});          
  }
  
  public int getEventQueueSize() throws ConfigurationException{
    return eventQueue.size();
  }

  public long getNumberOfTimedOutEvents() throws ConfigurationException{
    return timedOutEvents.get();
  }

  /**
   * Starts the Event Calling thread
   */
  public void start(){
    // m_thread is set only inside run, so this skips starting only once the loop thread is
    // running.
    if(m_thread != null){
      return;
    }
    Environment.getInstance().startThread(this, "", "Configuration Manager Event Queue");    
  }
  
  /**
   * Stops the Event Calling thread
   *
   */
  public synchronized void stop(){
    // The interrupt wakes the loop from take or its timed wait so it sees the flag. If run has not
    // yet set m_thread, run sees the flag itself and returns.
    this.m_stopped = true;    
    if(m_thread == null){
      return;
    }
    try{
      m_thread.interrupt();
    }catch (Exception e) {
      if(LOCATION.beDebug()){SimpleLogger.traceThrowable(100, LOCATION, "Exception trying to interrupt the Event Processor thread", e);}
    }
  }
}
