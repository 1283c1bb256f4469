package com.sap.engine.services.httpserver.lib.util;

/**
 * Masking of the values that must not be written to logs.
 */
public class MaskUtils {
  /**
   * Name of the request parameter that carries the XSRF protection id, as the web container's
   * property "xsrf.request_parameter.name" sets it (default xsrfid).
   */
  public static byte[] XSRFID = "xsrfid".getBytes();
}
