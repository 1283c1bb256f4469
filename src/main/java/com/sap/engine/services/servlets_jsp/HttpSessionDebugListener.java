/*
 * Callbacks for a session's debug request start, request end and session end.
 */
package com.sap.engine.services.servlets_jsp;

public interface HttpSessionDebugListener {
  public boolean startDebugRequest(String sessionId, String requestUri);
  public boolean endRequest(String sessionId);
  public void endSession(String sessionId);
}
