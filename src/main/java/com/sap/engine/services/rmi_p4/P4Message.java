package com.sap.engine.services.rmi_p4;

/**
 * A message read from a P4 connection of the dispatcher design (Parser): its reply goes back over
 * the connection it came by.
 */
public class P4Message extends Message {

  /** The connection the message came by. */
  final Repliable connection;

  /** The message (header and body) read from the connection. */
  public P4Message(Repliable connection, byte[] request) {
    super(-1, -1, -1, request, request.length);
    this.clusterEl_id = sender_id;
    this.connection = connection;
  }

  public void process() {
    new DispatchImpl(this, P4ObjectBroker.init()) {
      protected void sendReply(byte[] reply) throws P4IOException {
        connection.reply(P4Message.this, reply);
      }
    }.run();
  }

}
