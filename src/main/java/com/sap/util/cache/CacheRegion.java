package com.sap.util.cache;

/**
 * A named cache region, defined through CacheRegionFactory.
 */
public interface CacheRegion {

  /**
   * @return the facade through which the elements of the region are read and written
   */
  CacheFacade getCacheFacade();

  /**
   * Drops the elements of the region and removes it from its factory.
   */
  void close();
}
