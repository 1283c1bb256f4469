package com.sap.engine.services.servlets_jsp.server.lib;

/**
 * Constants the web container's classes share.
 */
public class Constants {
  /** The line separator of the server's platform, for text written to a shell or a log. */
  public static final String lineSeparator = System.getProperty("line.separator");

  /** The parameter of a Content-Type header that names the character encoding; its value follows it. */
  public static final byte[] charset = "charset=".getBytes();
}
