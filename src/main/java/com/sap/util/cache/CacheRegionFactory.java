package com.sap.util.cache;

import com.sap.engine.cache.core.impl.InternalRegionFactory;
import com.sap.engine.cache.core.impl.PluggableFramework;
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
   * Registers the default storage plug-ins (HashMapStorage, SoftStorage, MemoryDBStorage).
   */
  public void initDefaultPluggables() throws CacheException {
    PluggableFramework.initDefaultPluggables();
  }

  /**
   * Defines a region on the storage plug-in registered under storageName and the eviction
   * policy evictionName (SimpleLRU). The thresholds of the region are read from the properties
   * (_COUNT_UPPER_LIMIT_THRESHOLD and the others); past them the least recently used elements
   * are evicted.
   *
   * @param name region name
   * @param storageName name of the storage plugin
   * @param evictionName name of the eviction policy
   * @param properties region configuration, may be null
   * @throws CacheException if a region with this name is already defined, or a plug-in is unknown
   */
  public synchronized void defineRegion(String name, String storageName, String evictionName, Properties properties) throws CacheException {
    if (regions.containsKey(name)) {
      throw new CacheException("Cache region " + name + " is already defined");
    }
    regions.put(name, new InternalRegionFactory().createRegion(name, storageName, evictionName, properties));
  }

  /**
   * @return the region defined under the name, or null if there is none
   */
  public synchronized CacheRegion getCacheRegion(String name) {
    return regions.get(name);
  }

  public synchronized void removeRegion(String name) {
    regions.remove(name);
  }
}
