package com.sap.engine.tools.configuration.interfaces;

import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.util.Properties;

/**
 * Read-only view of one component's properties at global or node level. Values always come back as
 * strings.
 */
public interface ConfigurationSheet {

  /**
   * Provides access to the component name on which this handle points.
   *
   * @return the name of the component
   */
  public String getComponentName();

  /**
   * Provides access to the component type (manager, service, etc) on which this handle points.
   *
   * @return the component type
   */
  public int getComponentType();

  /**
   * Provides access to the component location - (LOCATION_GENERAL, LOCATION_DISPATCHER, LOCATION_SERVER) on which this handle points.
   *
   * @return the location id
   */
  public int getComponentLocation();

  /**
   * Returns the nodeID related to this handle configuration or
   * equal to {@link ComponentConfigurationAccess#NODE_ID_GLOBAL_CONFIG} if the configuration is global
   *
   * @return the defining nodeID or {@link ComponentConfigurationAccess#NODE_ID_GLOBAL_CONFIG}
   */
  public String getNodeID();

  /**
   * Is it global configuration sheet object (returns true) or local one (returns false)
   * @return boolean.
   */
  public boolean isGlobalSheet();

  /**
   * Returns all properties and values for this handle as Properties.
   *
   * @return the set of properties and values
   * @throws {@link ConfigurationException}
   */
  public Properties getConfiguration() throws ConfigurationException;

  /**
   * Returns the effective value for a particular property key
   *
   * @param key the key for which the value would be returned
   * @return the value for the key
   * @throws {@link ConfigurationException}
   */
  public String getProperty(String key) throws ConfigurationException;

  /**
   * Returns boolean value whether the current value for the specified key is global.
   * True will be returned only if the property is global and it NOT is
   * explicitly overwritten locally.
   *
   * @param key the key to be tested
   * @return the test result
   * @throws {@link ConfigurationException}
   */
  public boolean isValueGlobal(String key) throws ConfigurationException;

  /**
   * Returns boolean value whether the current value for the specified key is custom (non-default)
   *
   * @param key the key to be tested
   * @return the test result
   * @throws {@link ConfigurationException}
   */
  public boolean isValueCustom(String key) throws ConfigurationException;

}
