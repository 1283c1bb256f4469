package com.sap.engine.interfaces.webservices.server.deploy.wsclient;

/**
 * What a client protocol is told of a deployed web service client: also the property contexts
 * of its logical ports.
 */
public interface WSClientContext extends WSClientBaseContext {

  /** The property contexts of the client's logical ports (an array). */
  Object getLPPropertyContexts();
}
