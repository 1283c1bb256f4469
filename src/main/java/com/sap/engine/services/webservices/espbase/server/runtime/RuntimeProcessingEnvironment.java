package com.sap.engine.services.webservices.espbase.server.runtime;

import java.util.Map;

/**
 * The environment the web services runtime processes requests in, as its deploy side sees it:
 * the protocols registered with the runtime.
 */
public interface RuntimeProcessingEnvironment {

  /**
   * The registered protocols by their names.
   */
  Map<String, Object> getRegisteredProtocols();
}
