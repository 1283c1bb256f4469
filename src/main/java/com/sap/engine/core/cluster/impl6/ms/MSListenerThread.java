package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalMessageListener;

//In separate threads (one for each arrived message)
class MSListenerThread implements Runnable {
  private MSRawConnection msConnection;
  private InternalMessageListener listener;
  private MSMessageObjectImpl message;

  public MSListenerThread(MSRawConnection msConnection,
                     InternalMessageListener listener,
                     MSMessageObjectImpl msMessageObject) {
    this.msConnection = msConnection;
    this.listener = listener;
    this.message = msMessageObject;
  }

  public synchronized void run() {
    int senderClusterId = message.senderClusterId.getInt();
    //Well, here we will have access to the real Messagelistener for this
    //It will process the concrete message
    try {
      listener.process(senderClusterId, message);
    } finally {
      // This runs whether process() returns normally or throws, so the message is always
      // released.
      msConnection.releaseMessageObject(message, false);
    }
  }


}
