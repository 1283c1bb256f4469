/*
 * Request for an offline restart service. It carries the configuration handler factory and the
 * operating-system credentials the service will need.
 */
package com.sap.engine.services.dc.cm.server;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

/**
 * Offline RestartServerRequest
 */
public interface OfflineRestartServerRequest extends ServerServiceRequest {

  public ConfigurationHandlerFactory getConfigurationHandlerFactory();

  public String getOsUserName();
  
  public String getOsUserPass();
      
}
