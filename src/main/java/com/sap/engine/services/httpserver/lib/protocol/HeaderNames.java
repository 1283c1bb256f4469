package com.sap.engine.services.httpserver.lib.protocol;

/**
 * Names of the HTTP headers the server reads and writes, as bytes.
 */
public interface HeaderNames {
  public static final byte[] entity_header_cache_control_ = "Cache-Control".getBytes();
  public static final byte[] entity_header_content_encoding_ = "Content-Encoding".getBytes();
  public static final byte[] entity_header_content_length_ = "Content-Length".getBytes();
  public static final byte[] entity_header_content_type_ = "Content-Type".getBytes();
  public static final byte[] entity_header_expires_ = "Expires".getBytes();
  public static final byte[] entity_header_last_modified_ = "Last-Modified".getBytes();
  public static final byte[] entity_header_pragma_ = "Pragma".getBytes();
  public static final byte[] request_header_host_ = "Host".getBytes();
  public static final byte[] request_header_cookie_ = "Cookie".getBytes();
  public static final byte[] hop_header_connection_ = "Connection".getBytes();
  public static final byte[] response_header_date_ = "Date".getBytes();
  public static final byte[] response_header_etag_ = "ETag".getBytes();
  public static final byte[] response_header_location_ = "Location".getBytes();
  public static final byte[] response_header_server_ = "Server".getBytes();
  public static final byte[] response_header_set_cookie_ = "Set-Cookie".getBytes();
}
