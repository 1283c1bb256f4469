package com.sap.engine.interfaces.cross;

import java.io.IOException;

/**
 * A connection of the cross service to a remote process over which a protocol (P4, IIOP, ...)
 * sends its requests and replies as whole messages.
 */
public interface Connection {

  /**
   * The id of the connection as bytes.
   */
  public byte[] getId();

  /**
   * The id of the connection as a number.
   */
  public long getIdAslong();

  /**
   * Sends a request; the call is told when its reply comes or the connection closes.
   */
  public void sendRequest(byte[] messageBody, int size, CrossCall call) throws IOException;

  /**
   * Sends the reply to the request with the id.
   */
  public void sendReply(byte[] messageBody, int size, byte[] requestId) throws IOException;

  /**
   * The cluster id of the process on the other side.
   */
  public int getPeerId();

  public void close();

  public boolean isClosed();

  /**
   * Fails the calls still waiting for their replies (the connection closed).
   */
  public void notifyCalls();

  /**
   * The call got its reply.
   */
  public void callCompleted(CrossCall call);

  /**
   * The calls waiting for their replies.
   */
  public CrossCall[] getCalls();

  /**
   * Keeps the monitor of a request being executed for this connection.
   */
  public void addRequestMonitor(Object monitor);

  public ConnectionProperties getProperties();

}
