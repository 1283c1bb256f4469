package com.sap.util.cache.spi;

/**
 * What a pluggable is told about the region it creates a storage for.
 */
public interface PluginContext {

  /**
   * @return the name of the region the storage is created for
   */
  String getRegionName();
}
