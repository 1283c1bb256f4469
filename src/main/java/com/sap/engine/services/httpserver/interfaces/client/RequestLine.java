package com.sap.engine.services.httpserver.interfaces.client;

/**
 * The request line of an HTTP request: schemes of an absolute request URI.
 */
public interface RequestLine {
  public static final byte[] scheme_http_ = "http://".getBytes();
  public static final byte[] scheme_https_ = "https://".getBytes();
}
