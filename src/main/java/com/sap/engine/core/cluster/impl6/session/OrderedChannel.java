/*
 * Runs a bounded ring-buffer queue of raw cluster messages that one worker thread drains in
 * arrival order. process() adds messages through enqueue(), which blocks while the queue is full
 * and starts the worker through the ThreadManager when a message lands in an empty queue and no
 * worker is running. run() then takes messages from dequeue(), reads their header and hands each
 * one to one of two listeners. All queue state is guarded by this object's monitor.
 */
package com.sap.engine.core.cluster.impl6.session;

import com.sap.engine.core.cluster.MessageListener;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

/**
 * Channel that queues its messages and delivers them in order
 * on a single thread.
 */
class OrderedChannel extends Channel implements Runnable {

  protected static final Location loc = Location.getLocation(OrderedChannel.class);

  private ThreadManager threadManager;
  private Thread thread;
  private boolean runFlag;

  private byte [][] queue;
  /**
   * first is the slot of the oldest message and last is the slot of the newest; size counts the
   * stored messages.
   */
  private int first, last, maxSize, size;

  public OrderedChannel(int channelId, String name, MessageListener listener, MessageListener listenerQueue, ThreadManager threadManager, int msgQueueSize) {
    super(channelId, name, listener, listenerQueue);
    this.threadManager = threadManager;
    this.maxSize = msgQueueSize;
    queue = new byte [maxSize][];
    clear();
  }

  public void process(byte[] message) {
    final String method = "process(byte[])";
    try {
      enqueue(message);
    } catch (InterruptedException e) {
      if (loc.bePath()) {
        LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
      }
    }
  }

  public void run() {
    final String method = "run()";

    // The thread reference is kept so that stop() can interrupt it.
    thread = Thread.currentThread();
    thread.setName("OrderedChannel for " + name + " service");
    runFlag = true;

    byte [] message;
    int clusterId;
    int msgId;
    int msgType;
    int length;
    int position;
    MessageListener target;
    boolean inQueue;
    while (runFlag) {

      try {
        // dequeue() returns null after 15 seconds with no message and clears runFlag, so the
        // worker ends; the next enqueue into an empty queue starts a new one.
        message = dequeue(15000L);
        if (message == null) {
          break;
        }
      } catch (InterruptedException e) {
        if (loc.bePath()) {
          LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
        }
        runFlag = false;
        break;
      }

      clusterId = Convert.byteArrToInt(message, 0);
      msgType = Convert.byteArrToInt(message, 8);
      msgId = Convert.byteArrToInt(message, 12);
      length = Convert.byteArrToInt(message, 17);
      // Header byte 16 set to 1 routes the message to listenerQueue; any other value goes to
      // listener.
      inQueue = (message[16] == 1);
      // the body starts after the 21-byte header
      position = 21;

      target = inQueue ? listenerQueue : listener;

      try {
        // Exceptions from a listener are only traced, so one bad message does not stop delivery of
        // the rest.
        target.process(msgType, msgId, message, position, length, clusterId);
      } catch (Exception e) {
        if (loc.beError()) {
          LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
        }
      }

    }
  }

  
  public synchronized void stop() {
    runFlag = false;
    if (thread != null) {
      thread.interrupt();
    }
    if (queue != null) {
      clear();
      queue = null;
    }
    notifyAll();
  }

  public synchronized void enqueue(byte[] message) throws InterruptedException {
    if (queue == null) {
      return;
    }
    while (size >= maxSize) {
      wait();
      if (queue == null) {
        return;
      }
    }
    // Wraps at the array end, e.g. with maxSize 3 and last 2 the next slot is 0.
    if (last == maxSize - 1) {
      last = 0;
    } else {
      last++;
    }
    queue[last] = message;
    size++;
    // Only the move from empty to non-empty needs to wake the worker or start one.
    if (size == 1) {
      if (runFlag) {
        notify();
      } else {
        threadManager.startThread(this, true);
      }
    }
  }

  public synchronized byte[] dequeue(long timeout) throws InterruptedException {
    byte [] message = null;
    if (queue != null && queue[first] == null) {
      wait(timeout);
    }
    // stop() drops the queue and wakes this thread too, which then ends.
    if (queue != null && queue[first] != null) {
      message = queue[first];
      queue[first] = null;
      if (first == maxSize - 1) {
        first = 0;
      } else {
        first++;
      }
      size--;
      // Leaving the full state wakes any producers blocked in enqueue().
      if (size == maxSize - 1) {
        notifyAll();
      }
    } else {
      runFlag = false;
    }
    return message;
  }

  public synchronized void clear() {
    first = 0;
    // last is set one slot before first, so the first enqueue writes to slot 0.
    last = maxSize - 1;
    for (int i = 0; i < maxSize; i++) {
      queue[i] = null;
    }
  }

  
  public int getCurrentQueueSize(){
    return size;
  }

  
  public synchronized void setMaxQueueSize(int maxSize){
    if (queue == null) {
      this.maxSize = maxSize;
      return;
    }
    // The new array is never smaller than the message count, so no queued message is lost.
    byte [][] newQueue = new byte [Math.max(maxSize, size)][];
    for (int i = 0; i < size; i++) {
      // Copies in order from the old ring, e.g. with maxSize 4, first 3 and size 2, slots 3 and 0
      // go to 0 and 1, and last becomes 1.
      newQueue[i] = queue[(first + i) % this.maxSize];
    }
    queue = newQueue;
    this.maxSize = newQueue.length;
    first = 0;
    last = (size == 0) ? this.maxSize - 1 : size - 1;
    notifyAll();
  }

}
