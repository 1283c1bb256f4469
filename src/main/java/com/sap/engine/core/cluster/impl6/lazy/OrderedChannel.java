package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

/**
 * Implementation for an ordered channel.
 *
 */
class OrderedChannel extends Channel implements Runnable {
	
  protected static final Location loc = Location.getLocation(OrderedChannel.class);

  private Thread thread;
  private boolean runFlag;
  private MsgObj first;
  private MsgObj last; 

  /**
   * Creates a new channel instance.
   * 
   * @param   channelId the channel identifier
   * @param   name the channel name
   * @param   listener the listener which is to be notified on new messages
   * @param   msgPool the pool used to get from/to
   * @param   threadManager the thread manager to use
   */
  public OrderedChannel(int channelId, String name, 
      InternalMessageListener listener, MsgObjPool msgPool, ThreadManager threadManager)
  {
   super(channelId, name, listener, msgPool, threadManager);
   clear();
  }	
  
  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.core.cluster.impl6.lazy.Channel#process(com.sap.engine.core.cluster.impl6.lazy.MsgObj)
   */
  public void process(MsgObj msgObj) {
    enqueue(msgObj);
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Runnable#run()
   */
  public void run() {
		final String method = "run()";

    final Thread current = Thread.currentThread();
    synchronized (this) {
      thread = current;
    }
    final String oldThreadName = current.getName();

    try {
	    current.setName("Lazy OrderedChannel for channel " + getName());

      runFlag = true;
      MsgObj msgObj;
      while (runFlag) {
        try {
          // Blocks up to 15 seconds for a message; on timeout dequeue clears runFlag and the
          // thread exits, so the next enqueue on an empty queue starts a new one.
          if ((msgObj = dequeue(15000)) == null) {
            return;
          }
        } catch (InterruptedException e) {
          if (loc.bePath()) LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
          runFlag = false;          
          return;
        } 

        try {
          listener.process(msgObj.senderId, msgObj);
        } catch (Exception e) {
          // avoid terminating thread
          if (loc.beError()) LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);
        }
        // The message goes back to the pool even when the listener throws; the listener must not
        // keep it after process returns.
        msgPool.release(msgObj);
      }
    } finally {
        current.setName(oldThreadName);
        synchronized (this) {
          if (thread == current) {
            thread = null;
          }
        }
    } 
  }

  /* (non-Javadoc)
   * @see com.sap.engine.core.cluster.impl6.lazy.Channel#stop()
   */
  public void stop() {
    // Stop clears the flag before interrupting, so a worker woken from wait leaves the loop;
    // queued messages are dropped by clear().
    runFlag = false;
    Thread worker = thread;
    if (worker != null) {
      worker.interrupt();
    }
    clear();
  }
  /**
   * Enqueues a messageobject to the message object queue.
   * 
   * @param   msgObj the messageobject to enqueue
   */
  public synchronized void enqueue(MsgObj msgObj) {
    // The tail must end the chain; a pooled object may still carry a stale next link from earlier
    // use.
    msgObj.next = null;
    // Only the transition from empty to non-empty wakes or starts the worker; later messages are
    // just appended.
    if (last == null) {
      first = msgObj;
      last = msgObj;
      if (runFlag) {
        notify();
      } else {        
        // No worker is running (never started, timed out or stopped), so one is started for this
        // queue.
        threadManager.startThread(this, true);
      }
    } else {
      last.next = msgObj;
      last = msgObj;
    }
  }

  /**
   * Dequeues an object from the object queue in the case that the
   * queue is empty the call will wait for new data to be enqueued
   * until timeout.
   * 
   * @param   timeout timeout parameter in ms
   * @return  MsgObj the resulting mesage object
   */
  public synchronized MsgObj dequeue(long timeout) throws InterruptedException {
    MsgObj msgObj = null;
    if (first == null) {
      // A single wait with no loop: a spurious or early wakeup with an empty queue is handled like
      // a timeout and ends the worker.
      wait(timeout);
    }
    if (first != null) {
      msgObj = first;
      if (first.next == null) {
        first = null;
        last = null;
      } else {
        first = first.next;
      }
    } else {
      // Clearing runFlag under the monitor tells a concurrent enqueue to start a new thread
      // instead of notifying this exiting one.
      runFlag = false;
    }
    return msgObj;
  }
  
  /**
   * Clears all elements in the queue.
   */
  public synchronized void clear() {
    first = null;
    last = null;
  }
}
