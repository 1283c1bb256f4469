package com.sap.engine.services.httpserver.filters;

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
}
