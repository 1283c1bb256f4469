package com.sap.engine.tools.configuration.interfaces;

import com.sap.engine.frame.core.configuration.ConfigurationException;

/**
 * Handle to one component's configuration, giving one global sheet plus any number of node-local
 * sheets. It holds resources until close() is called.
 */
public interface ComponentConfiguration {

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
   * Returns an array with all nodeIDs (includes the NODE_ID_GLOBAL_CONFIG) within the particular location for which has been specified local config
   *
   * @return the array containing all nodes
   */
  public String[] getAllLocalNodeIDs();

  /**
   * Returns an array with all nodeIDs (includes the NODE_ID_GLOBAL_CONFIG) which overwrite the GlobalNode property
   *
   * @return the array containing overwriting nodes
   */
  public String[] getAllLocalOverwritingNodeIDs();

  /**
   * Gets the global configuration. If there is no global configuration than it returns null.
   * @return {@link ConfigurationSheet}
   * @throws {@link ConfigurationException}
   */
  public ConfigurationSheet getGlobalConfigurationSheet() throws ConfigurationException;

  /**
   * Gets the local configuration object. If the node specified by the provided ID is the global node or
   * there is no such local node (there is no local configuration for this node) then null will be returned.
   * @param nodeID this parameter should be populated with ID of one of the nodes that are returned from getAllLocalNodeIDs()
   *
   * @return {@link ConfigurationSheet}
   * @throws {@link ConfigurationException}
   */
  public ConfigurationSheet getLocalConfigurationSheet(String nodeID) throws ConfigurationException;

  /**
   * Closes this handle and frees the underlying resources.
   */
  public void close();

}
