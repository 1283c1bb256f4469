/*
 * Packs one message delivery into a Runnable so it can be handed to a thread or executor. Running
 * it calls the listener's process with the stored cluster id and message, and it does nothing when
 * the listener is null.
 */
package com.sap.engine.core.cluster.impl6.p2p;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;

public class ListenerRunner implements Runnable {

  InternalMessageListener listener;
  int clusterId;
  MessageObject messageObject;

  public ListenerRunner(InternalMessageListener listener, int clusterId, MessageObject messageObject) {
    this.listener = listener;
    this.clusterId = clusterId;
    this.messageObject = messageObject;
  }

  public void run() {
    if (listener != null) {
      listener.process(clusterId, messageObject);
    }
  }

}
