/*
 * Declares access to application configuration, addressed by a vendor and application name pair. A
 * caller can list vendors, list one vendor's application names, check availability, then fetch
 * ComponentProperties. Listeners can be attached to or detached from one application. Every method
 * may throw ClusterConfigurationException.
 */
package com.sap.engine.lib.config.api.component;

import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;

/**
 * Provides methods for getting container properties for any application.
 * Also allows adding or removing of configuration change listeners.
 */
public interface ApplicationHandler {

  public String[] listVendors()
      throws ClusterConfigurationException;

  public String[] listApplicationNames(String vendor)
      throws ClusterConfigurationException;

  public boolean isApplicationConfigurationAvailable(String vendor, String name)
      throws ClusterConfigurationException;

  /**
   * Only this lookup also declares NameNotFoundException, so an unknown vendor and name pair can
   * be told apart from other failures.
   */
  public ComponentProperties getApplicationProperties(String vendor, String name, boolean moduleLevelOnly)
      throws NameNotFoundException, ClusterConfigurationException;

  public void addConfigurationChangedListener(ConfigurationChangedListener listener, String vendor, String name)
      throws ClusterConfigurationException;

  /**
   * Same as the three-argument form but with an extra int type, whose accepted values this
   * interface does not define.
   */
  public void addConfigurationChangedListener(ConfigurationChangedListener listener, String vendor, String name, int type)
      throws ClusterConfigurationException;

  public void removeConfigurationChangedListener(ConfigurationChangedListener listener, String vendor, String name)
      throws ClusterConfigurationException;

}
