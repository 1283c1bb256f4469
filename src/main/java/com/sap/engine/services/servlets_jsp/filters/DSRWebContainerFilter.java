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
}
