package com.sap.engine.frame.core.configuration;

/**
 * The meta data of a configuration: its id, name, path, type and cache mode.
 */
public interface ConfigMetaData {

  /**
   * @return the configuration id
   */
  public long getCID();

  /**
   * @return the name of the configuration (last element of its path)
   */
  public String getName();

  /**
   * @return the absolute path of the configuration
   */
  public String getConfigurationPath();

  /**
   * @return the type flags of the configuration
   */
  public int getConfigurationType();

  /**
   * @return the cache mode of the configuration
   */
  public int getCacheMode();
}
