package com.sap.engine.interfaces.cross.io;

import java.io.IOException;

/**
 * A request sent over a connection, whose sender waits for the reply. It gets its id from the
 * connection when it is made; the connection hands it the reply with that id, or the exception
 * that ends the wait (for example when the connection closes).
 */
public abstract class OutgoingRequest extends Message {

  private IncomingMessage reply;
  private IOException exception;
  private boolean done;

  public OutgoingRequest(Connection connection) {
    super(connection);
    type = REQUEST;
    connection.addNewOutgoingRequest(this);
  }

  /**
   * Sends the request and waits for its reply.
   *
   * @return the reply
   * @throws IOException when the request cannot be sent or no reply comes
   */
  public IncomingMessage send() throws IOException {
    connection.sendRequest(this);
    synchronized (this) {
      while (!done) {
        try {
          wait();
        } catch (InterruptedException e) {
          connection.removeOutgoingRequest(this);
          Thread.currentThread().interrupt();
          IOException ioe = new IOException("Interrupted while waiting for the reply");
          ioe.initCause(e);
          throw ioe;
        }
      }
    }
    if (exception != null) {
      throw exception;
    }
    return reply;
  }

  /**
   * The reply has come.
   */
  public synchronized void setReply(IncomingMessage reply) {
    this.reply = reply;
    done = true;
    notifyAll();
  }

  /**
   * No reply will come.
   */
  public synchronized void setException(IOException exception) {
    this.exception = exception;
    done = true;
    notifyAll();
  }

}
