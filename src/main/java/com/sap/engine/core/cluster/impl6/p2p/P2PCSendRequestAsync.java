/*
 * Holds the arguments of one request so that p2pConnection.sendRequest can run as a Runnable on
 * another thread. If sending fails with a ClusterException, the reply handler registered for the
 * channel id is called with a null message, so the party waiting on that channel gets null in
 * place of a reply. toString shows only the message type and the timeout.
 */
package com.sap.engine.core.cluster.impl6.p2p;

import com.sap.engine.frame.cluster.ClusterException;

public class P2PCSendRequestAsync implements Runnable {

  SocketConnection socketConnection;
  P2PConnection p2pConnection;
  int serviceId;
  int clusterId;
  int channelId;
  int messageType;
  byte[] body;
  int offset;
  int length;
  long timeout;

  /**
   * Private, so every instance gets its fields through the full constructor.
   */
  @SuppressWarnings("unused")
private P2PCSendRequestAsync() {

  }

  public P2PCSendRequestAsync(SocketConnection socketConnection,
                              P2PConnection p2pConnection,
                              int serviceId,
                              int clusterId,
                              int channelId,
                              int messageType,
                              byte[] body,
                              int offset,
                              int length,
                              long timeout) {
    this.socketConnection = socketConnection;
    this.p2pConnection = p2pConnection;
    this.messageType = messageType;
    this.serviceId = serviceId;
    this.clusterId = clusterId;
    this.channelId = channelId;
    this.body = body;
    this.offset = offset;
    this.length = length;
    this.timeout = timeout;
  }

  public void run() {
    try {
      // clusterId does not go to sendRequest; it is passed only to the failure callback below.
      p2pConnection.sendRequest(channelId, messageType, body, offset, length, timeout);
    } catch (ClusterException e) {
      // The handler is looked up statically by channel id, so it must still be registered when the
      // send fails.
      ReplyHandler replyListener = SocketConnection.getReplyListener(channelId);
      replyListener.process(clusterId, null);
    }
  }

  public String toString() {
    return new StringBuffer().append("toString,messageType: ").append(messageType).append(" , timeout: ").append(timeout).toString();
  }

}
