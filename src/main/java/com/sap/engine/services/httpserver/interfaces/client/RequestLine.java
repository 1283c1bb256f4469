package com.sap.engine.services.httpserver.interfaces.client;

import com.sap.engine.services.httpserver.lib.util.MessageBytes;

/**
 * The request line of an HTTP request: its method, the URL (decoded and without the query) and
 * the query, the HTTP version, and whether it came over SSL; with the schemes of an absolute
 * request URI.
 */
public interface RequestLine {
  public static final byte[] scheme_http_ = "http://".getBytes();
  public static final byte[] scheme_https_ = "https://".getBytes();

  public byte[] getMethod();

  /** The path of the request URI with its %XX escapes decoded, without the query. */
  public MessageBytes getUrlDecoded();

  /** The query of the request URI (after '?'), or null. */
  public MessageBytes getQuery();

  /** The request URI as sent. */
  public MessageBytes getFullUrl();

  public int getHttpMajorVersion();

  public int getHttpMinorVersion();

  public boolean isSecure();
}
