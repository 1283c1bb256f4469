/*
 * Same behaviour as the first listener with its own label: prints each message body and sends a
 * request's body back as its response through socketConnection.
 */
package com.sap.engine.core.cluster.impl6.p2p;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;

public class MessageListenerImpl2 implements InternalMessageListener {

  SocketConnection socketConnection;

  public MessageListenerImpl2() {
  }

  public MessageListenerImpl2(SocketConnection socketConnection) {
    this.socketConnection = socketConnection;
  }

  /**
   * Exceptions from printing or sending are swallowed; with the no-argument constructor,
   * socketConnection is null and replying to a request fails silently.
   */
  public void process(int clusterId, MessageObject message) {
    System.out.println("Echo von message listener 2:");
    try {
      byte[] body= message.getBody();
      System.out.write(body);
      System.out.println();
      if (message.isRequest()) {
        socketConnection.sendResponse(message, body, 0, body.length);
      }
    } catch (Exception e) {}
  }

}
