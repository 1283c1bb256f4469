/*
 * Request for an offline server mode service. It carries only the configuration handler factory.
 */
package com.sap.engine.services.dc.cm.server;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

/**
 * Offline {@link ServerModeRequest}
 */
public interface OfflineServerModeRequest extends ServerServiceRequest {

  public ConfigurationHandlerFactory getConfigurationHandlerFactory();

}
