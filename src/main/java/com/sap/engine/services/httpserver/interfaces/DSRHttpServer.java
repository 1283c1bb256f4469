package com.sap.engine.services.httpserver.interfaces;

/**
 * The statistics service's handler of the HTTP provider's requests: told of each request's start
 * and of its end with the request's statistics.
 */
public interface DSRHttpServer {

  void requestStart(DSRHttpRequestContext context);

  void requestEnd(DSRHttpRequestStatistics stats);
}
