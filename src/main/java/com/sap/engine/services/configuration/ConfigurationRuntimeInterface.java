package com.sap.engine.services.configuration;

import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.state.ManagementInterface;

import java.rmi.Remote;

/**
 * Runtime interface of the configuration service, registered in the object
 * registry. It gives access to the configuration context.
 */
public interface ConfigurationRuntimeInterface extends ManagementInterface, Remote {

  /**
   * Returns the configuration context.
   *
   * @return the configuration context.
   */
  public ConfigurationContext getConfigurationContext();
}
