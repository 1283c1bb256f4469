package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.impl6.ClusterManagerImpl;
import com.sap.engine.lib.util.WaitQueue;
import com.sap.engine.system.ThreadWrapper;

/**
 * Queues received messages and processes them on a single worker thread, started on demand.
 */
public class MSMessageQueue {

  private static int counter = 0;

  private MSRawConnection msConnection;
  private InternalMessageListener messageListener;
  private WaitQueue messageQueue;
  private boolean threadRunning = false;

  public MSMessageQueue(MSRawConnection connection, InternalMessageListener listener) {
    this.msConnection = connection;
    this.messageListener = listener;
    this.messageQueue = new WaitQueue();
  }

  /**
   * Only one worker runs at a time; the flag is set under this lock before the thread starts, so
   * concurrent calls start no second thread.
   */
  public synchronized void enque(MSMessageObjectImpl messageObject) {
    messageQueue.enqueue(messageObject);
    if(!threadRunning) {
      threadRunning = true;
      MSMessageThread messageThread = new MSMessageThread(this);
      boolean instantly;
      counter++;
      // Listeners that need an application thread get one from the application thread manager; all
      // others use the system thread manager.
      if (ClusterManagerImpl.startApplicationThread(messageListener)) {
        instantly = true;
        msConnection.getApplicationThreadManager().startThread(messageThread, "", "MS Message Queue Processor [" + counter + "]", instantly);
      } else {
        instantly = true;
        msConnection.getThreadManager().startThread(messageThread, "", "MS Message Queue Processor [" + counter + "]", instantly);
      }
    }
  }

  /**
   * Runs until the queue drains; every message is released back to its connection even if the
   * listener throws.
   */
  public void process() {
    ThreadWrapper.pushTask("", 2);
    try {
      while(checkQueueState()) {
        MSMessageObjectImpl message = (MSMessageObjectImpl) messageQueue.dequeue();
        if(message == null) {
          continue;
        }
        ThreadWrapper.pushTask(message.monitorInfo(), 3);
        try {
          messageListener.process(message.senderClusterId.getInt(), message);
        } finally {
          if (this.msConnection.isAsyncStart()) {
            message.decrementCounterSenderQueue();
          }
          msConnection.releaseMessageObject(message, false);
          ThreadWrapper.popTask();
        }
      }
    } catch (RuntimeException e) {
      synchronized (this) {
        threadRunning = false;
      }
      throw e;
    } finally {
      ThreadWrapper.popTask();
    }
  }

  /**
   * Clearing the flag under the same lock as enque ensures a message added right after the queue
   * empties starts a new worker.
   */
  public synchronized boolean checkQueueState() {
    if(messageQueue.isEmpty()) {
      threadRunning = false;
    }
    return threadRunning;
  }

  public InternalMessageListener getMessageListener() {
    return messageListener;
  }
}
