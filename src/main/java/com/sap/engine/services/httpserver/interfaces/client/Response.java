package com.sap.engine.services.httpserver.interfaces.client;

import java.io.OutputStream;

import com.sap.engine.services.httpserver.lib.headers.MimeHeaders;

/**
 * The response to a request: its status code, headers and body. The body written to the output
 * stream goes to the client with the status line and the headers when the request ends.
 */
public interface Response {
  public MimeHeaders getHeaders();

  public int getResponseCode();

  public void setResponseCode(int responseCode);

  /** Whether the connection to the client stays open after the response. */
  public boolean isPersistentConnection();

  public void setPersistentConnection(boolean persistentConnection);

  public OutputStream getOutputStream();
}
