/*
 * Runs one listener call for one message on a pooled thread: it pushes the message's monitor info
 * as the thread task, calls process() with the sender's cluster id, releases the message with
 * false and pops the task even if process() throws.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.system.ThreadWrapper;

class MSListenerThread implements Runnable {

  private MSRawConnection msConnection;
  private InternalMessageListener listener;
  private MSMessageObjectImpl message;

  public MSListenerThread(MSRawConnection _connection, InternalMessageListener _listener, MSMessageObjectImpl _message) {
    msConnection = _connection;
    listener     = _listener;
    message      = _message;
  }

  public synchronized void run() {
    int senderId = message.senderClusterId.getInt();

    ThreadWrapper.pushTask(message.monitorInfo(), 3);
    try {
      listener.process(senderId, message);
      msConnection.releaseMessageObject(message, false);
    } finally {
      ThreadWrapper.popTask();
    }
  }
  
}
