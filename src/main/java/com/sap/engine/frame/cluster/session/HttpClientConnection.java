package com.sap.engine.frame.cluster.session;

/**
 * The client connection of the HTTP dispatcher, which also knows the application connection that
 * its requests go through.
 */
public interface HttpClientConnection extends ClientConnection {

  public void setApplicationConnection(ApplicationConnection applicationConnection);

  /**
   * Sets the size of the data chunks in which long responses are passed back.
   */
  public void setCallbackSize(int callbackSize);
}
