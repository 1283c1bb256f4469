package com.sap.engine.lib.config.api.component;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;

/**
 * Gives access to a configuration together with its pending changes, which are stored with
 * applyChanges or dropped with discardChanges.
 */
public interface AdditionalConfiguration {

  /**
   * Gets the configuration of this operation container.
   * 
   * @return the configuration of this operation container
   * @throws ClusterConfigurationException - if the configuration cannot be provided
   */
  public Configuration getConfiguration()
      throws ClusterConfigurationException;

  /**
   * Stores the changes made to the operation container properties into persistent storage.
   */
  public void applyChanges() throws ClusterConfigurationException;

  /**
   * Reverts any changes made to the operation container properties.
   */
  public void discardChanges()
      throws ClusterConfigurationException;

}
