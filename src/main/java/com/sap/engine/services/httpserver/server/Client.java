package com.sap.engine.services.httpserver.server;

import com.sap.engine.services.httpserver.server.properties.HttpProperties;

/**
 * A client connection of a dispatcher as a server node sees it while it answers one request: the
 * dispatcher and connection ids, the client's address and the dispatcher port, the request and
 * its parser.
 */
public class Client {
  private final int dispatcherId;
  private final int connectionId;
  private final HttpProperties httpProperties;
  private final RequestImpl request = new RequestImpl();
  private final RequestAnalizer requestAnalizer;

  public Client(int dispatcherId, int connectionId, HttpProviderImpl provider) {
    this.dispatcherId = dispatcherId;
    this.connectionId = connectionId;
    this.httpProperties = provider.getHttpProperties();
    request.dispatcherId = dispatcherId;
    request.clientId = connectionId;
    this.requestAnalizer = new RequestAnalizer(this, provider);
  }

  public int getDispatcherId() {
    return dispatcherId;
  }

  public int getConnectionId() {
    return connectionId;
  }

  /** The client's IP address in its textual form, as bytes. */
  public byte[] getIP() {
    return request.getClientIP();
  }

  /** The dispatcher port the client connected to. */
  public int getPort() {
    return request.getPort();
  }

  public RequestImpl getRequest() {
    return request;
  }

  public RequestAnalizer getRequestAnalizer() {
    return requestAnalizer;
  }

  public HttpProperties getHttpProperties() {
    return httpProperties;
  }
}
