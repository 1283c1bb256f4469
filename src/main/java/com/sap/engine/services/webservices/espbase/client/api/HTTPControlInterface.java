package com.sap.engine.services.webservices.espbase.client.api;

import java.io.OutputStream;

/**
 * Client-side HTTP transport controls. Request settings such as proxy, keep-alive, compression and
 * added headers shape the outgoing call, while the response header getters read what the last
 * exchange returned.
 */
public interface HTTPControlInterface {

  /**
   * Set the socket timeout in milliseconds
   */
  public void setSocketTimeout(long socketTimeout);

  /**
   * Set the HTTP Proxy
   */
  public void setHTTPProxy(String host, int port);

  /**
   * Set HTTP Proxy user and password
   * @param user
   * @param password
   */
  public void setHTTPProxyUserPass(String user, String password);

  /**
   * Set the Connection keep alive parameter.
   * 
   * @param keepAlive
   */
  public void setKeepAlive(boolean keepAlive);

  /**
   * Set the gzip compression flag. Set it to true in order to make request for gzip response
   * @param compressResponse
   */
  public void setCompressResponse(boolean compressResponse);

  /**
   * Add an HTTP header to the HTTP request.
   * @param key - the http header name
   * @param value - the http header value
   */
  public void addRequesHeader(String key, String value);
  
  /**
   * Get the response header values for a header field.
   * @param fieldName - the http header name
   */
  public String[] getResponseHeader(String fieldName);
  
  /**
   * Get the names of all headers from the Response
   */
  public String[] getResponseHeaderNames();

  /**
   * Sets Destination URL .
   * (for advanced usage: eg. forward different request to various servers)
   *
   * @param url - new location
   */
  public void setEndpointURL(String url);

  /**
   * Start logging of outgoing and incoming messages via HTTP Protocol
   * @param request - where the request should be logged
   * @param response - where the response should be logged
   */
  public void startLogging(OutputStream request, OutputStream response);
  
  /**
   * Stop logging of outgoing and incoming messages via HTTP Protocol
   */
  public void stopLogging();
}
