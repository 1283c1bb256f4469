package com.sap.engine.tools.configuration.interfaces;

import com.sap.engine.frame.core.configuration.ConfigurationException;

/**
 * Entry point for finding components and opening their configuration handles. Location, type and
 * node constants below are shared with ConfigurationSheet and ComponentConfiguration.
 */
public interface ComponentConfigurationAccess {

  /**
   * Location ids, passed as the location argument and returned by getComponentLocation().
   */
  public static final int LOCATION_GENERAL    = 0;
  public static final int LOCATION_DISPATCHER = 1;
  public static final int LOCATION_SERVER     = 2;

  /**
   * Component type ids. COMPONENT_TYPE_APPLICATION makes a sheet read a plain Configuration
   * instead of global and local property sheets.
   */
  public static final int COMPONENT_TYPE_MANAGER      = 1;
  public static final int COMPONENT_TYPE_SERVICE      = 2;
  public static final int COMPONENT_TYPE_RUNTIME      = 3;
  public static final int COMPONENT_TYPE_APPLICATION  = 4;


  /**
   * Node id used by global sheets. isGlobalSheet() compares against this exact string, so a local
   * node must never be given this id.
   */
  public static final String NODE_ID_GLOBAL_CONFIG = "NODE_ID_GLOBAL_CONFIG";

  /**
   * Returns an array with all component (manager, service, etc) names for a given location and componentType
   * that have some configuration defined
   *
   * @param location  the location (LOCATION_GENERAL, LOCATION_DISPATCHER, LOCATION_SERVER)
   * @param componentType  the component type (COMPONENT_TYPE_MANAGER, COMPONENT_TYPE_SERVICE, COMPONENT_TYPE_RUNTIME)
   * @return the array of component names
   * @throws {@link ConfigurationException}
   */
  public String[] getAllComponentNames(int location, int componentType) throws ConfigurationException;

  /**
   * Returns the configuration for the particular component specified by the location and componentType.
   *
   * @param location  the location id (LOCATION_GENERAL, LOCATION_DISPATCHER, LOCATION_SERVER)
   * @param componentType  the component type (COMPONENT_TYPE_MANAGER, COMPONENT_TYPE_SERVICE, COMPONENT_TYPE_RUNTIME)
   * @param componentName  the component name (e.g. com.sap.engine.services.deploy,...)
   * @throws {@link ConfigurationException} and {@link NoSuchComponentException} which extends Exception
   */
  public ComponentConfiguration getComponentConfiguration(int location, int componentType, String componentName) throws  ConfigurationException, NoSuchComponentException;

  /**
   * Returns array with all local configurations specified in the location specified.
   * @param location  the location id (LOCATION_GENERAL, LOCATION_DISPATCHER, LOCATION_SERVER)
   * @return the array with all node IDs, null will be returned if there nothing specified for this location
   * @throws {@link ConfigurationException}
   */
  public String[] getAllLocalNodeIDs(int location) throws ConfigurationException;

  /**
   * Closes all open handles.
   */
   public void cleanUp();
}
