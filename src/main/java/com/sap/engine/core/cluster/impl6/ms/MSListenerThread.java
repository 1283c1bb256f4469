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
    listener.process(senderClusterId, message);
    // This runs only after process() returns normally; if process() throws, the message is not
    // released.
    msConnection.releaseMessageObject(message, false);
  }


}
