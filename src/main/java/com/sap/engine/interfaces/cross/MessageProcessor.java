package com.sap.engine.interfaces.cross;

import java.io.IOException;

/**
 * The part of a protocol that takes the messages of its connections from the cross service.
 *
 * @see FCAConnector#registerProcessor
 */
public interface MessageProcessor {

  /**
   * The protocol id (see CrossInterface).
   */
  public int getType();

  /**
   * The number of threads that run the protocol's messages.
   */
  public int getNumberOfConcurrentThreads();

  /**
   * The number of messages that may wait for a thread.
   */
  public int getRequestQueueSize();

  /**
   * The connector the processor was registered with.
   */
  public void setConnector(FCAConnector connector);

  public FCAConnector getConnector();

  /**
   * Makes the message of the data that came over the connection.
   */
  public CrossMessage getMessage(byte[] data, int size, Connection connection) throws IOException;

  /**
   * A client opened the connection.
   */
  public void clientConnectionAccepted(Connection connection);

  /**
   * The connection of a client closed.
   */
  public void clientConnectionClosed(Connection connection);

}
