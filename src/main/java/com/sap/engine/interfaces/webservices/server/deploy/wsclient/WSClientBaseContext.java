package com.sap.engine.interfaces.webservices.server.deploy.wsclient;

/**
 * What a client protocol is told of a web service client when it is deployed.
 */
public interface WSClientBaseContext {

  String getApplicationName();

  String getWSClientName();

  String getRootJndiName();
}
