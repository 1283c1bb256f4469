package com.sap.util.cache;

import com.sap.engine.cache.admin.impl.RegionConfigurationImpl;
import com.sap.util.cache.exception.CacheException;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Defines cache regions by name and hands them out. One factory serves the whole server.
 */
public class CacheRegionFactory {

  private static CacheRegionFactory instance;

  private final Map<String, CacheRegion> regions = new HashMap<String, CacheRegion>();

  public static synchronized CacheRegionFactory getInstance() {
    if (instance == null) {
      instance = new CacheRegionFactory();
    }
    return instance;
  }

  /**
   * Defines a region. The thresholds of the region are read from the properties
   * (_COUNT_UPPER_LIMIT_THRESHOLD and the others); above the upper count limit the
   * least recently used element is evicted.
   *
   * @param name region name
   * @param storageName name of the storage plugin
   * @param evictionName name of the eviction policy
   * @param properties region configuration, may be null
   * @throws CacheException if a region with this name is already defined
   */
  public synchronized void defineRegion(String name, String storageName, String evictionName, Properties properties) throws CacheException {
    if (regions.containsKey(name)) {
      throw new CacheException("Cache region " + name + " is already defined");
    }
    regions.put(name, new LocalCacheRegion(this, new RegionConfigurationImpl(name, properties)));
  }

  /**
   * @return the region defined under the name, or null if there is none
   */
  public synchronized CacheRegion getCacheRegion(String name) {
    return regions.get(name);
  }

  synchronized void removeRegion(String name) {
    regions.remove(name);
  }
}
