package com.sap.engine.services.httpserver.interfaces;

/**
 * The request the HTTP provider starts, as the statistics service reads it at the request's start.
 */
public interface DSRHttpRequestContext {

  /*
   * Returns the full URL with the query string.
   */
  String getFullURL();

  /*
   * Returns the values of the request header, null if it is not sent.
   */
  String[] getRequestHeader(String name);

  /*
   * Returns the scheme (http or https).
   */
  String getScheme();

  /*
   * Returns the URL without the query string.
   */
  String getURL();
}
