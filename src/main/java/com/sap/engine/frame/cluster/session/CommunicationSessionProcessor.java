package com.sap.engine.frame.cluster.session;

/**
 * Registered by a dispatcher service; parses what its client connections read and write.
 */
public interface CommunicationSessionProcessor {

  /**
   * A new client connection was accepted.
   */
  public void initialize(Connection connection, ConnectionMonitor monitor);

  /**
   * Data was read from the client.
   */
  public void parseRequest(Connection connection, ApplicationConnection application, ClientConnection client);

  /**
   * A reply arrived for the client.
   */
  public void parseReply(Connection connection, ApplicationConnection application, ClientConnection client);

  /**
   * The connection failed.
   */
  public void fail(Connection connection, ConnectionMonitor monitor);

  /**
   * The connection holds more data than memory allows.
   *
   * @return whether the processor handled the situation
   */
  public boolean memoryWarning(Connection connection, ApplicationConnection application, ClientConnection client, boolean forced);
}
