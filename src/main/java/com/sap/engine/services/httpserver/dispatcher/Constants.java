/*
 * Shared byte and string constants for the dispatcher: header names to search for in raw request
 * bytes, ready-made error responses, message texts and request-state codes. The byte arrays are
 * built once with getBytes, which uses the platform default charset.
 */
package com.sap.engine.services.httpserver.dispatcher;

public interface Constants {
  public static final String webServer  = "SAP J2EE Engine";
  public static final String INSTANCE_NAME_KEY = "SAPMYNAME";
  public static final String SAPSTART_KEY = "SAPSTART";

  public static final byte[] bnull = new byte[4];

  /**
   * Each header search pattern includes its leading line break, so it matches only where a header
   * line starts. content-length and transfer-encoding are lowercase and begin with \r\n, while
   * cookie begins with \n alone.
   */
  public static final byte[] cookie              = "\ncookie".getBytes();
  public static final byte[] cookieHeader        = "Cookie".getBytes();
  public static final byte[] contentLength       = "\r\ncontent-length".getBytes();
  public static final byte[] transferEncoding    = "\r\ntransfer-encoding".getBytes();
  /**
   * A complete status line and header block ending in a blank line, with Connection: close; the
   * NoServerHeader variant is the same without the Server line.
   */
  public static final byte[] errorHeaders503     = ("HTTP/1.1 503 Not Ready\r\nConnection: close\r\nServer: " + webServer + "\r\n\r\n").getBytes();
  public static final byte[] errorHeaders503NoServerHeader = ("HTTP/1.1 503 Not Ready\r\nConnection: close\r\n\r\n").getBytes();
  // Globals for "413 Request Entity too large" http response
  public static final byte[] errorHeaders413     = ("HTTP/1.1 413 Request Entity Too Large\r\nConnection: close\r\nServer: " + webServer + "\r\n\r\n").getBytes();
  /**
   * The same response without the Server header, parallel to errorHeaders503NoServerHeader.
   */
  public static final byte[] errorHeaders413NoServerHeader = ("HTTP/1.1 413 Request Entity Too Large\r\nConnection: close\r\n\r\n").getBytes();
  public static final byte[] errorMessageNoServer   = ("SAP NetWeaver AS Java is starting... <br><br>If this state does not change within a few minutes,<br>please contact your system administrator.<br>Check the recommendations in SAP Notes: 943498, 764417<br><br>Message: Dispatcher running but no server connected!<br><br>").getBytes();
  public static final byte[] errorMessageNoSuspended = "No suspended element.".getBytes();
  public static final byte[] errorMessageWrongElementId = "Wrong ELEMENT_ID.".getBytes();

  /**
   * errorMessageTooLarge1 and errorMessageTooLarge2 wrap a limit; with 1024 the text reads "The
   * request entity must be less than 1024 bytes."
   */
  public static final String errorMessageTooLarge1  = "The request entity must be less than ";
  public static final String errorMessageTooLarge2  = " bytes.";
  public static final String NoServerError          = "SAP NetWeaver AS Java is starting... <br><br>If this state does not change within a few minutes,<br>please contact your system administrator.<br>Check the recommendations in SAP Notes: 943498, 764417<br><br>Message: Dispatcher running but no server connected!<br><br>";
  /**
   * The status texts from here on use \r\n to separate a short state line from its explanation.
   */
  public static final String WaitingForData         = "Waiting for more data.\r\nThe length of the block of data is longer than the received bytes.";
  public static final String SendingLayerError      = "Sending error in the layer message.\r\nIncorrect headers of the request layer.";
  public static final String DoingPut               = "Next part of the PUT data received.\r\nSending data to servers.";
  public static final String NotIsIn                = "Waiting for end of HTTP headers.\r\nTwo new lines not found.";
  public static final String NotEndOfPostData       = "Waiting for the end of HTTP POST Data.\r\nRecieved POST data is shorter then the length found in the HTTP headers.";
  public static final String CookieSession          = "HTTP session cookies detected.\r\nWill proceed the request on the same server where the session is established.";
  public static final String SendToServer           = "Sending request to server.";
  public static final String Put                    = "First part of a PUT request received.\r\nSending data to servers.";
  public static final String Reply                  = "Response from the server received.\r\nSending response to the client.";
  public static final String Fail                   = "Connection closed by the client while processing request.\r\nStopping request processing.";
  public static final String LOCATION_PATH = "com.sap.engine.services.httpserver.dispatcher";

  //Logging locations
  public static final String LOCATION_PATH_PROCESSOR = "com.sap.engine.services.httpserver.dispatcher.Processor";
  public static final byte[] DEBUG_STR      = "@@@DEBUG@@@".getBytes();
  /**
   * Two forms of the start of the Host header, with and without a space before the colon, each
   * anchored by a leading \n.
   */
  public static final byte[] host_header_beg = "\nHost:".getBytes();
  public static final byte[] host_header_beg_sp = "\nHost :".getBytes();
  /**
   * Request-state codes: -1 means headers not yet read, 0 not chunked, 1 chunked; ConnectionInfo
   * resets its chunkedRequestWithICM to -1.
   */
  public static final int  HEADERS_NOT_READ = -1;
  public static final int  NOT_CHUNKED_REQUEST = 0;
  public static final int  CHUNKED_REQUEST = 1;
}
