package com.sap.engine.services.httpserver.interfaces;

/**
 * Read-only view of one HTTP request and its response, as header maps, raw byte arrays and plain
 * counts; nothing here fixes the charset of the byte values.
 */
public interface DSRHttpRequestStatistics {

  /*
   * Returns request headers.
   */
  java.util.HashMap getRequestHeaders();

  /*
   * Returns clients IP.
   */
  public byte[] getClientIp();

  /*
   * Returns request line.
   */
  public byte[] getRequestLine();

  /*
   * Returns response headers.
   */
   java.util.HashMap getResponseHeaders();

  /*
   * Returns response code.
   */
  public int getResponseCode();

  /*
   * Returns response phrase.
   */
  public byte[] getResponsePhrase();

  /*
   * Returns request length.
   */
  public int getRequestLength();

  /*
   * Returns response length.
   */
  public int getResponseLength();

  /*
   * Returns if this is a static request.
   */
  public boolean isStatic();

  /*
   * Returns the approximate size of the request's HTTP session in bytes.
   */
  public long getApproximateSessionSize();
}
