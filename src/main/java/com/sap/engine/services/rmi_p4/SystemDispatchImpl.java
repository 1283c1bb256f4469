package com.sap.engine.services.rmi_p4;

import com.sap.engine.frame.cluster.message.MessageContext;

import java.io.IOException;

/**
 * Runs a message that another server node sent through the cluster (message id 16 of the P4
 * service's listener) and sends the reply back to that node the same way.
 */
public class SystemDispatchImpl extends DispatchImpl {

  /** Id of the cluster messages of the P4 service that carry P4 messages. */
  public static final int EXECUTE = 16;

  private final MessageContext messenger;

  public SystemDispatchImpl(Message message, P4ObjectBroker broker, MessageContext messenger) {
    super(message, broker);
    this.messenger = messenger;
  }

  protected void sendReply(byte[] reply) throws IOException {
    byte[] all = Message.withHeader(reply, message.clusterEl_id, message.own_id);
    try {
      messenger.send(message.clusterEl_id, EXECUTE, all, 0, all.length);
    } catch (Exception e) {
      throw new P4IOException("Cannot send the reply to server " + message.clusterEl_id, e);
    }
  }

}
