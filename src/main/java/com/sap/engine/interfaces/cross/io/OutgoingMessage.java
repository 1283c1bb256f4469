package com.sap.engine.interfaces.cross.io;

import java.io.IOException;

/**
 * A message sent over a connection that gets no reply.
 */
public abstract class OutgoingMessage extends Message {

  public OutgoingMessage(Connection connection) {
    super(connection);
    type = INFORM;
  }

  /**
   * Sends the message.
   */
  public void send() throws IOException {
    connection.sendInform(this);
  }

}
