package com.sap.engine.core.cluster.impl6.session;

import com.sap.engine.core.cluster.MessageListener;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.lib.lang.Convert;

/**
 * Hands each incoming message to its listener on a new thread, so messages on one channel may be
 * processed in any order. The header's in-queue flag byte picks the queue listener started on
 * threadManager; otherwise the plain listener runs on appThreadManager.
 */
class UnorderedChannel extends Channel {

  private ThreadManager threadManager;
  private ThreadManager appThreadManager;

  public UnorderedChannel(int channelId, String name, MessageListener listener, MessageListener listenerQueue, ThreadManager threadManager, ThreadManager appThreadManager) {
    super(channelId, name, listener, listenerQueue);
    this.threadManager = threadManager;
    this.appThreadManager = appThreadManager;
  }

  public void process(byte[] message) {
    // MESSAGE_HEADER_SIZE - 5 = 16 is the offset of the flag byte.
    boolean inQueue = message[SessionConnectorImpl.MESSAGE_HEADER_SIZE - 5] == 1;
    MessageListener l = inQueue ? listenerQueue : listener;
    ThreadManager tm = inQueue ? threadManager : appThreadManager;

    tm.startThread(new MessageRunner(message, l), false);
  }

  public void stop() {
    threadManager = null;
    appThreadManager = null;
  }

  private class MessageRunner implements Runnable {

    private byte[] message;
    MessageListener l;

    public MessageRunner(byte[] message, MessageListener l) {
      this.message = message;
      this.l = l;
    }

    public void run() {
      int clusterId = Convert.byteArrToInt(message, 0);
      int msgType = Convert.byteArrToInt(message, 8);
      int msgId = Convert.byteArrToInt(message, 12);
      // The length sits at 21 - 4 = 17. The listener gets the whole array with the body starting
      // at offset 21, plus the sender's cluster id from offset 0.
      int length = Convert.byteArrToInt(message, SessionConnectorImpl.MESSAGE_HEADER_SIZE - 4);
      l.process(msgType, msgId, message, SessionConnectorImpl.MESSAGE_HEADER_SIZE, length, clusterId);
    }

  }

}
