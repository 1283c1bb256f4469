package com.sap.engine.services.httpserver.lib;

/**
 * The HTTP status codes: each code's bytes as the access log writes them after the request line
 * (a space, then the code) and its reason phrase.
 */
public class ResponseCodes {
  private static final String[] reasons = new String[600];
  /** " <code>" per code; null for the codes without a standard reason phrase. */
  public static byte[][] status_code_byte = new byte[600][];

  static {
    put(100, "Continue");
    put(101, "Switching Protocols");
    put(200, "OK");
    put(201, "Created");
    put(202, "Accepted");
    put(203, "Non-Authoritative Information");
    put(204, "No Content");
    put(205, "Reset Content");
    put(206, "Partial Content");
    put(300, "Multiple Choices");
    put(301, "Moved Permanently");
    put(302, "Found");
    put(303, "See Other");
    put(304, "Not Modified");
    put(305, "Use Proxy");
    put(307, "Temporary Redirect");
    put(400, "Bad Request");
    put(401, "Unauthorized");
    put(402, "Payment Required");
    put(403, "Forbidden");
    put(404, "Not Found");
    put(405, "Method Not Allowed");
    put(406, "Not Acceptable");
    put(407, "Proxy Authentication Required");
    put(408, "Request Timeout");
    put(409, "Conflict");
    put(410, "Gone");
    put(411, "Length Required");
    put(412, "Precondition Failed");
    put(413, "Request Entity Too Large");
    put(414, "Request-URI Too Long");
    put(415, "Unsupported Media Type");
    put(416, "Requested Range Not Satisfiable");
    put(417, "Expectation Failed");
    put(500, "Internal Server Error");
    put(501, "Not Implemented");
    put(502, "Bad Gateway");
    put(503, "Service Unavailable");
    put(504, "Gateway Timeout");
    put(505, "HTTP Version Not Supported");
  }

  private static void put(int code, String reason) {
    reasons[code] = reason;
    status_code_byte[code] = (" " + code).getBytes();
  }

  public static String reason(int code, String webAlias) {
    return new String(reasonBytes(code, webAlias));
  }

  /** The reason phrase of the code (the same for every application alias); empty if it has none. */
  public static byte[] reasonBytes(int code, String webAlias) {
    if (code < 0 || code >= reasons.length || reasons[code] == null) {
      return new byte[0];
    }
    return reasons[code].getBytes();
  }
}
