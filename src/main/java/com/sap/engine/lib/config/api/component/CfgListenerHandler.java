/*
 * Package-private base interface that ComponentHandler and ManagerHandler both extend. It gives
 * them the same listener registration, keyed by a single component name.
 */
package com.sap.engine.lib.config.api.component;

import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;

/**
 * Provides methods for adding or removing of configuration change listeners.
 */
interface CfgListenerHandler {

  public void addConfigurationChangedListener(ConfigurationChangedListener listener, String componentName)
      throws ClusterConfigurationException;

  /**
   * Overload with an extra int type argument, whose accepted values are not defined here.
   */
  public void addConfigurationChangedListener(ConfigurationChangedListener listener, String componentName, int type)
      throws ClusterConfigurationException;

  public void removeConfigurationChangedListener(ConfigurationChangedListener listener, String componentName)
      throws ClusterConfigurationException;

}
