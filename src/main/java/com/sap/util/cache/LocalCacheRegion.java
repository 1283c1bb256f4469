package com.sap.util.cache;

import com.sap.engine.cache.admin.impl.RegionConfigurationImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * A cache region that keeps its elements in the heap of this server node. Its facade
 * holds the elements of the region itself; groups named in facade calls hold theirs apart.
 */
class LocalCacheRegion implements CacheRegion {

  private final CacheRegionFactory factory;
  private final RegionConfigurationImpl configuration;
  private final LocalCacheGroup facade;
  private final Map<String, LocalCacheGroup> groups = new HashMap<String, LocalCacheGroup>();

  LocalCacheRegion(CacheRegionFactory factory, RegionConfigurationImpl configuration) {
    this.factory = factory;
    this.configuration = configuration;
    this.facade = new LocalCacheGroup(this, configuration.getName());
  }

  public CacheFacade getCacheFacade() {
    return facade;
  }

  public void close() {
    synchronized (this) {
      for (LocalCacheGroup group : groups.values()) {
        group.clear();
      }
      groups.clear();
    }
    facade.clear();
    factory.removeRegion(configuration.getName());
  }

  /** The group of the given name; the region's own name is its facade. */
  synchronized LocalCacheGroup group(String name) {
    if (name == null) {
      throw new IllegalArgumentException("Group name is null");
    }
    if (name.equals(configuration.getName())) {
      return facade;
    }
    LocalCacheGroup group = groups.get(name);
    if (group == null) {
      group = new LocalCacheGroup(this, name);
      groups.put(name, group);
    }
    return group;
  }

  synchronized LocalCacheGroup[] allGroups() {
    LocalCacheGroup[] all = new LocalCacheGroup[groups.size() + 1];
    all[0] = facade;
    int i = 1;
    for (LocalCacheGroup group : groups.values()) {
      all[i++] = group;
    }
    return all;
  }

  /** Upper count limit of each group; above it the least recently used element goes. */
  int countLimit() {
    return configuration.getCountQuota((byte) 2);
  }
}
