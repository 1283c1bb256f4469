package com.sap.engine.services.servlets_jsp.filters;

import com.sap.engine.services.servlets_jsp.DSRWebContainer;

/**
 * Where the statistics service sets its handler of the web container's requests; one at a time.
 */
public final class DSRWebContainerFilter {

  private static volatile DSRWebContainer container;

  private DSRWebContainerFilter() {
  }

  public static void registerWebContainer(DSRWebContainer webContainer) {
    container = webContainer;
  }

  public static void unregisterWebContainer() {
    container = null;
  }

  /** Tells the registered handler that a request enters a resource of an application. */
  public static void containerStart(String appName, String appAlias, String resource, String sessionId) {
    DSRWebContainer current = container;
    if (current != null) {
      current.containerStart(appName, appAlias, resource, sessionId);
    }
  }

  /** Tells the registered handler that the request left the application. */
  public static void containerEnd() {
    DSRWebContainer current = container;
    if (current != null) {
      current.containerEnd();
    }
  }
}
