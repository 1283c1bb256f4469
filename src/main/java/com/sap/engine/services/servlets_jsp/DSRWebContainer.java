package com.sap.engine.services.servlets_jsp;

/**
 * The statistics service's handler of the web container's requests: told when a request enters an
 * application's resource and when it leaves.
 */
public interface DSRWebContainer {

  void containerStart(String appName, String appAlias, String resource, String sessionId);

  void containerEnd();
}
