package com.sap.engine.interfaces.cross.io;

/**
 * The implementation of a protocol for the connection manager: it makes the protocol's
 * connections and sizes its request queue.
 *
 * @see ConnectionManager#registerConnectionProvider
 */
public interface ConnectionProvider {

  /**
   * The protocol id, 0 to 3.
   */
  public int getProtocolId();

  /**
   * A new connection of the protocol.
   *
   * @param incoming true for a connection that the other side opened
   */
  public Connection getConnectionInstance(boolean incoming);

  /**
   * The number of threads that run the protocol's requests.
   */
  public int getNumberOfConcurrentThreads();

  /**
   * The number of requests that may wait for a thread.
   */
  public int getRequestQueueSize();

  /**
   * Called when the provider has been unregistered and its connections are closed.
   */
  public void unregistered();

}
