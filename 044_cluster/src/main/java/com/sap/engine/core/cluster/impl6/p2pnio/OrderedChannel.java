/*
 * Delivers messages for one listener in arrival order through a single consumer thread that exists
 * only while there is work. enqueue appends to a linked list chained via setNextOrderQueueItem and
 * starts a consumer when none runs. run loops over dequeue, which waits up to timeout ms and ends
 * the consumer when nothing arrives. sizeMonitor guards the byte count that blocks producers; the
 * object's own lock guards the list, and dequeue releases bytes only after leaving it.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.system.ThreadWrapper;
import com.sap.engine.system.ThreadWrapperExt;
import com.sap.tc.logging.Location;

public class OrderedChannel implements Runnable {

  private static final Location TRACE = Location.getLocation(OrderedChannel.class.getName(), "kernel.sda",
      "BC-JAS-COR-CLS");

  /**
   * True while a consumer is started or running; enqueue starts a new thread only when it is
   * false.
   */
  private volatile boolean runFlag;

  // Monitor for the queue size.
  private final Object sizeMonitor = new Object();

  /**
   * Sum of getSizeInBytes() over queued messages, guarded by sizeMonitor.
   */
  private int sizeInBytes;

  private final int maxSize;

  private final int timeout;

  private P2PMessage first;

  private P2PMessage last;

  private final InternalMessageListener listener;

  private final ServerFramework serverFramework;

  private final String processTaskName;

  private final String waitTaskName;

  private final boolean willPushTasks;

  public OrderedChannel(InternalMessageListener listener, ServerFramework serverFramework,
      int serviceID, String serviceName) {
    this.listener = listener;
    this.serverFramework = serverFramework;
    processTaskName = "Ordered Message processing by " + serviceName + ':' + serviceID;
    waitTaskName = "Ordered Queue for " + serviceName + ':' + serviceID;
    maxSize = serverFramework.getOrderedQueueMaxSize();
    timeout = serverFramework.getOrderedQueueTimeout();
    willPushTasks = serverFramework.willPushTasks();
  }

  public void run() {
    if (willPushTasks) {
      ThreadWrapper.pushTask(waitTaskName, 2);
    }
    runFlag = true;
    while (runFlag) {
      P2PMessage msgObj;
      try {
        if ((msgObj = dequeue()) == null) {
          return;
        }
      } catch (InterruptedException e) {
        // An interrupt ends this consumer; the next enqueue sees runFlag false and starts another.
        runFlag = false;
        return;
      }
      try {
        if (TRACE.beLogged(200)) {
          TRACE.logT(200, "invoking listener[" + listener + "] task[" + processTaskName
              + "] message: " + msgObj + " Body: "
              + HexPrinter.toString(msgObj.getBody(), msgObj.getOffset(), msgObj.getLength()));
        }
        // Paired with popTask in the finally block, so each message's task is removed even if the
        // listener throws.
        if (willPushTasks) {
          ThreadWrapper.pushTask(processTaskName, 3);
        }
        if (msgObj.isTransactionID()) {
          ThreadWrapperExt.setTransactionId(msgObj.getTransactionID());
        }
        listener.process(msgObj.getSenderID(), msgObj);
      } catch (OutOfMemoryError e) {
        // OutOfMemoryError and ThreadDeath end the consumer; every other Throwable is traced and
        // the loop goes on to the next message.
        throw e;
      } catch (ThreadDeath e) {
        throw e;
      } catch (Throwable e) {
        if (TRACE.beError()) {
          TRACE.traceThrowableT(500, "", e);
        }
      } finally {
        if (willPushTasks) {
          ThreadWrapper.popTask();
        }
      }
    }
  }

  public void enqueue(P2PMessage msgObj) {
    synchronized (sizeMonitor) {
      // A message is admitted whenever the total is at or below maxSize, so the total can exceed
      // the limit by one message. Example: with maxSize 1000, size 900 and a new message of 500,
      // the total becomes 1400. Later producers then wait until dequeues bring it to 1000 or less.
      while (sizeInBytes > maxSize) {
        if (TRACE.beLogged(100)) {
          TRACE.logT(100, "Ordered queue exceeded it size limit [" + maxSize
              + "] current size [" + sizeInBytes + "] Queue: " + this);
        }
        try {
          sizeMonitor.wait();
        } catch (InterruptedException e) {
          TRACE.traceThrowableT(100,
              "Somebody interrupted us. The server may be is shutting down.", e);
          // Interrupted while waiting for space: the message is dropped.
          return;
        }
      }
      sizeInBytes += msgObj.getSizeInBytes();
    }
    synchronized (this) {
      // Clears any link left from earlier use, so the new item ends the list.
      msgObj.setNextOrderQueueItem(null);
      if (last == null) {
        first = msgObj;
        last = msgObj;
        // Empty list with a live consumer: wake it from its wait in dequeue.
        if (runFlag) {
          notify();
        } else {
          runFlag = true;
          serverFramework.startShortLivingThread(this, waitTaskName);
        }
      } else {
        last.setNextOrderQueueItem(msgObj);
        last = msgObj;
        // Queued messages with no running consumer: start a new one.
        if (!runFlag) {
          runFlag = true;
          serverFramework.startShortLivingThread(this, waitTaskName);
        }
      }
    }
  }

  public P2PMessage dequeue() throws InterruptedException {
    P2PMessage msgObj = null;
    synchronized (this) {
      if (first == null) {
        // A single timed wait: if the list is still empty after a timeout, notify or spurious
        // wakeup, the consumer ends below.
        wait(timeout);
      }
      if (first != null) {
        msgObj = first;
        if (first.getNextOrderQueueItem() == null) {
          first = null;
          last = null;
        } else {
          first = (P2PMessage) first.getNextOrderQueueItem();
        }
      } else {
        // Cleared under the lock enqueue uses, so the next enqueue starts a new consumer.
        runFlag = false;
      }
    }
    if (msgObj != null) {
      synchronized (sizeMonitor) {
        sizeInBytes -= msgObj.getSizeInBytes();
        // notifyAll, because several producers may be blocked in enqueue.
        sizeMonitor.notifyAll();
      }
    }
    return msgObj;
  }

  public InternalMessageListener getListener() {
    return listener;
  }

}
