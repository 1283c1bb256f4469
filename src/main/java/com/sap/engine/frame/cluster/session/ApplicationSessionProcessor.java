package com.sap.engine.frame.cluster.session;

/**
 * Registered by a server service; receives the requests of the client connections that
 * dispatchers pass on.
 */
public interface ApplicationSessionProcessor {

  /**
   * A request of a client connection.
   *
   * @param clusterId the dispatcher that sent it
   * @param connectionId the client connection on that dispatcher
   */
  public void request(int clusterId, int connectionId, byte[] data, int offset, int length);

  /**
   * The dispatcher asks for the next part of a long request.
   */
  public void getRequestPart(int clusterId, int connectionId);
}
