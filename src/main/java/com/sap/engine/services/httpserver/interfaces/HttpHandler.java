/*
 * Declares operations for handling and ending an HTTP request, handling errors, checking MIME
 * types, looking up session and alias data, and noting closed connections, plus byte status
 * constants.
 */
package com.sap.engine.services.httpserver.interfaces;

import com.sap.engine.services.httpserver.lib.util.MessageBytes;

public interface HttpHandler {
  /**
   * NOOP is zero and each other status code sets one distinct bit.
   */
  public static final byte NOOP				= 0;
  public static final byte RESPONSE_DONE	= 2;
  public static final byte START_SERVLET	= 4;
  public static final byte ERROR			= 8;
  public abstract void handleRequest(String serverName, HttpParameters params);
  public abstract boolean handleError(HttpParameters params);
  public abstract void endRequest(HttpParameters params);
  public abstract String checkMIME(char mimeBuffer[], MessageBytes bMIMEType);
  public abstract String getJSessionIdDomain();
  public abstract void connectionClosed(int serverPort);
  public abstract void removeSession(String sessionId);
  public String getApplicationAlias(HttpParameters params);
}
