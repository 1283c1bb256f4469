package com.sap.engine.services.httpserver.lib.protocol;

/**
 * Values of HTTP headers that the server compares.
 */
public interface HeaderValues {
  /** Transfer-Encoding of a body sent in chunks. */
  public static final byte[] chunked_ = "chunked".getBytes();
  /** Cache-Control and Pragma value of a response that no cache may keep. */
  public static final byte[] no_cache_ = "no-cache".getBytes();
}
