package com.sap.engine.services.webservices.espbase.server;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;

/**
 * The part of a call's configuration that is fixed by deployment: what the endpoint is and which
 * application it belongs to.
 */
public interface StaticConfigurationContext extends ConfigurationContext {

  /**
   * The name of the application that holds the endpoint's implementation.
   */
  String getTargetApplicationName();
}
