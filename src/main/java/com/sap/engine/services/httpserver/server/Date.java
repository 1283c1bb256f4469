package com.sap.engine.services.httpserver.server;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The current time in the forms the HTTP provider's logs write.
 */
public class Date {
  private final SimpleDateFormat clfFormat = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss Z", Locale.US);

  /** The current time as the Common Log Format writes it between its brackets: "10/Oct/2000:13:55:36 -0700". */
  public synchronized byte[] getDateCLF() {
    return clfFormat.format(new java.util.Date()).getBytes();
  }
}
