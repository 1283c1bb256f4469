package com.sap.engine.session.runtime.http;

/**
 * A request of the HTTP session management: the HTTP service's request whose session is
 * protected with the data it sets.
 */
public abstract class HttpSessionRequest {

  /**
   * Whether the session of the request is checked against its protection data.
   */
  protected boolean isProtected;

  /**
   * What the session of the request is checked against; the HTTP service keeps a String[3] whose
   * last entry is the secure id.
   */
  protected Object protectionData;

  /**
   * @return a short description of the kind of request, for traces
   */
  public abstract String requestDescription();

}
