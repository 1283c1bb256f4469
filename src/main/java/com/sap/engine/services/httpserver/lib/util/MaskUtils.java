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

  /** The request line with the value of its XSRFID parameter (in the query or a path parameter) masked. */
  public static byte[] maskRequestLine(byte[] requestLine) {
    return maskParameter(requestLine);
  }

  /**
   * The value of the header named headerName (the one the access log writes) with the value of an
   * XSRFID parameter in it (as a Referer URL carries one) masked.
   */
  public static byte[] maskHeader(byte[] headerName, byte[] headerValue) {
    return maskParameter(headerValue);
  }

  /** Each "XSRFID=value" after a '?', '&' or ';' with the value's bytes (up to '&', ';', ' ' or '#') as '*'. */
  private static byte[] maskParameter(byte[] bytes) {
    if (bytes == null) {
      return null;
    }
    byte[] res = null;
    for (int i = 1; i + XSRFID.length < bytes.length; i++) {
      byte sep = bytes[i - 1];
      if ((sep == '?' || sep == '&' || sep == ';')
          && ByteArrayUtils.startsWith(bytes, i, bytes.length - i, XSRFID) && bytes[i + XSRFID.length] == '=') {
        if (res == null) {
          res = bytes.clone();
        }
        for (int k = i + XSRFID.length + 1; k < res.length && res[k] != '&' && res[k] != ';' && res[k] != ' ' && res[k] != '#'; k++) {
          res[k] = '*';
        }
      }
    }
    return res == null ? bytes : res;
  }
}
