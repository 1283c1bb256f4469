/*
 * Read-only view of one HTTP exchange, pairing the request's address, headers, client IP and
 * request line with the response's status, headers, length and timing. It declares accessors only.
 */
package com.sap.engine.services.httpserver;

import java.util.Hashtable;

public interface DSRHttpRequestContext {

  public String getHost();
  public String getScheme();
  public String getURL();
  public int    getPort();

  public Hashtable getHeaders ();
  public String getHeader (String header);
  public byte[] getClientIp();
  public byte[] getRequestLine();

  public Hashtable getResponseHeaders();
  public int getResponseCode();
  public byte[] getResponsePhrase();
  public int getResponseLength();
  public String getLogHeaderName();
  public boolean isStatic();
  public long getResponseTime();

  public boolean isResponseGenerated();

}
