package com.sap.engine.services.httpserver.lib.protocol;

/**
 * HTTP request methods as the request line begins with them.
 */
public interface Methods {
  public static final byte[] _HEAD = "HEAD".getBytes();
}
