package com.sap.engine.core.configuration.impl.event;

import com.sap.engine.lib.util.ConcurrentSet;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * This is a thread which starts the ListenerCaller thread and waits for it to complete i.e. for the
 * ConfigurationChangedListener.configurationChanged() method called by it to return.
 * The waiting is limited to a configurable number of milliseconds. If during this time the configurationChanged
 * method call does not return, the TimeoutThread increases the timeout counter. In any case it then removes
 * itself from the set of running timeout threads and wakes up the corresponding QueuedEventProcessor
 * thread.
 * 
 */
public class TimeoutThread implements Runnable{
  
  private static final Location LOCATION = Location.getLocation(TimeoutThread.class.getName(), "kernel.sda", "BC-JAS-COR");
  
  private PathEventProcessor processor;
  private long timeout;
  private AtomicLong timeouts;
  private ConcurrentSet threads;
  private QueuedEventProcessor parent;
  
  TimeoutThread(PathEventProcessor processor, long timeout, ConcurrentSet timeoutThreads, AtomicLong timeoutCounter, QueuedEventProcessor parent){
    this.processor = processor;
    this.timeout = timeout;
    this.threads = timeoutThreads;
    this.timeouts = timeoutCounter;
    this.parent = parent;
  }
  
  /**
   * Runs one listener call on a separate thread and waits at most "timeout" ms for it. A call that
   * is still running keeps going in the background, but its slot is freed anyway.
   */
  public void run(){
    CountDownLatch startSignal = new CountDownLatch(1);
    CountDownLatch doneSignal = new CountDownLatch(1);
    ListenerCaller caller = new ListenerCaller(this.processor, startSignal, doneSignal);
    Thread caller_thread = new Thread(caller, "Configuration Manager listener caller");
    caller_thread.start();
    // start the Caller
    startSignal.countDown(); 
    try {
      // await returns false when the time runs out before the caller signals it is done. That case
      // counts as a timed-out event.
      if(!doneSignal.await(this.timeout, TimeUnit.MILLISECONDS)){
        if(LOCATION.beWarning()){
          SimpleLogger.trace(400, LOCATION, 
              "Configuration Manager ConfigurationChangedListener.configurationChanged did not finish execution for [" + this.timeout + "] ms." + " The listener called was:\n" + 
              processor.toString() + "\nContinuing with the execution of other listeners. The order of the events for this listener cannot be guaranteed.");
        }
        this.timeouts.incrementAndGet();
      }
    }catch (InterruptedException e) {
      if(LOCATION.beWarning()){
        SimpleLogger.trace(400, LOCATION, 
            "Waiting for Configuration Manager ConfigurationChangedListener.configurationChanged to finish execution " + 
            " was interrupted. The listener called was:\n" + 
            processor.toString() + "\nThe order of the events for this listener cannot be guaranteed.");
      }
      // An interrupt while waiting is also counted as a timeout.
      this.timeouts.incrementAndGet();
    }
    // Frees the slot and then wakes the event loop. This runs on every path, so the parallel limit
    // cannot be used up by finished calls.
    threads.remove(this);
    parent.notifyEventQueue();
  }
}
