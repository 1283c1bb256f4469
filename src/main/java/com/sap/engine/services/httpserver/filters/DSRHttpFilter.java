package com.sap.engine.services.httpserver.filters;

import com.sap.engine.services.httpserver.interfaces.DSRHttpRequestContext;
import com.sap.engine.services.httpserver.interfaces.DSRHttpRequestStatistics;
import com.sap.engine.services.httpserver.interfaces.DSRHttpServer;

/**
 * Where the statistics service sets its handler of the HTTP provider's requests; one at a time.
 */
public final class DSRHttpFilter {

  private static volatile DSRHttpServer server;

  private DSRHttpFilter() {
  }

  public static void registerHTTPServer(DSRHttpServer httpServer) {
    server = httpServer;
  }

  public static void unregisterHTTPServer() {
    server = null;
  }

  /** Hands the registered handler a request that the HTTP provider starts to answer. */
  public static void requestStart(DSRHttpRequestContext context) {
    DSRHttpServer current = server;
    if (current != null) {
      current.requestStart(context);
    }
  }

  /** Hands the registered handler a request that the HTTP provider answered. */
  public static void requestEnd(DSRHttpRequestStatistics statistics) {
    DSRHttpServer current = server;
    if (current != null) {
      current.requestEnd(statistics);
    }
  }
}
