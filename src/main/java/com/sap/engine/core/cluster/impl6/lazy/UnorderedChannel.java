package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.thread.ThreadManager;

/**
 * Implementation for an unordered channel.
 *
 */

class UnorderedChannel extends Channel {
  
  /**
   * Creates a new UnorderedChannel instance.
   * 
   * @param   channelId the channel identifier
   * @param   name the channel name
   * @param   listener the listener which is to be notified on new messages
   * @param   msgPool the pool used to get from/to
   * @param   threadManager the thread manager to use
   */
  public UnorderedChannel(int channelId, String name, 
      InternalMessageListener listener, MsgObjPool msgPool, ThreadManager threadManager) 
  {
   super(channelId, name, listener, msgPool, threadManager);
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.sap.engine.core.cluster.impl6.lazy.Channel#process(com.sap.engine.core.cluster.impl6.lazy.MsgObj)
   */
  public void process(MsgObj msgObj) {
    // messages arriving after stop() are dropped silently
    if (threadManager != null) {
      // Each message gets its own thread, so delivery order between messages is not kept.
      threadManager.startThread(new MessageRunner(listener, msgObj), false);
    }
  }
  
  /* (non-Javadoc)
   * @see com.sap.engine.core.cluster.impl6.lazy.Channel#stop()
   */
  public void stop() {
    // Already started runners still deliver and release their messages.
    threadManager = null;
  }  

  /**
   * Implementation of runnable for the asynchronous delivery of messages.
   */
  private class MessageRunner implements Runnable {
  
    private InternalMessageListener listener;
    private MsgObj msgObj;
  
    /**
     * Creates a new MessageRunner instance.
     * 
     * @param   listener the listener which is to be notified on new messages
     * @param   msgObj the message to notify the listener with
     */
    public MessageRunner(InternalMessageListener listener, MsgObj msgObj) {
      this.listener = listener;
      this.msgObj = msgObj;
    }
  
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    public void run() {
      try {
        listener.process(msgObj.senderId, msgObj);
      } finally {
        // In a finally block: the message is returned to the pool even if the listener throws.
        msgPool.release(msgObj);
      }
    }
  }
}
