package com.sap.engine.frame.cluster.session;

import com.sap.engine.frame.cluster.ClusterException;

/**
 * Used by a dispatcher's communication session processor to pass the requests of a client
 * connection on to the server (application side).
 */
public interface ApplicationConnection {

  /**
   * Sends the request data of the connection to its destination server.
   */
  public void send(Connection connection) throws ClusterException;

  public void send(Connection connection, byte[] data, int offset, int length) throws ClusterException;

  /**
   * Sends the request data of the connection to the server's queue and waits at most timeout
   * for it to be taken.
   *
   * @return the result the server called back with
   */
  public int sendInQueue(Connection connection, long timeout) throws ClusterException;

  public int sendInQueue(Connection connection, byte[] data, int offset, int length, long timeout) throws ClusterException;

  /**
   * Sends the next part of a long request.
   */
  public void longDataRequest(Connection connection) throws ClusterException;
}
