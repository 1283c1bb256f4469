package com.sap.engine.services.httpserver.interfaces.client;

import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.services.httpserver.lib.headers.MimeHeaders;
import com.sap.engine.services.httpserver.server.io.HttpInputStream;

/**
 * An HTTP request that a server node answers: its line, headers, cookies and body, the client it
 * came from and the dispatcher that handed it on.
 */
public interface Request {
  public RequestLine getRequestLine();

  public MimeHeaders getHeaders();

  /** The host name of the Host header (without the port), or of this machine without one. */
  public String getHost();

  /** The port of the dispatcher that accepted the request. */
  public int getPort();

  /** The IP address of the client, in its textual form as bytes. */
  public byte[] getClientIP();

  /** The id of the client connection on its dispatcher. */
  public int getClientId();

  /** The cluster id of the dispatcher that handed the request on. */
  public int getDispatcherId();

  /**
   * The cookies of the request (HttpCookie), with the session id of the URL as a JSESSIONID
   * cookie when URL session tracking is on.
   */
  public ArrayObject getCookies(boolean urlSessionTracking);

  /** The body of the request. */
  public HttpInputStream getBody();

  public SslAttributes getSslAttributes();
}
