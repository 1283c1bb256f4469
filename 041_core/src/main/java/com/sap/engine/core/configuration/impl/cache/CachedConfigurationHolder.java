/*
 * Caches configurations twice, once under a Long of their id and once under their path, in a Cache
 * with a size limit. Every cached path is also kept in a sorted set, so a whole subtree can be
 * found with one range query. The holder registers itself as the cache's listener, so paths the
 * cache drops on its own leave the sorted set too. Every method except init locks the holder, and
 * init must run first because the other methods use the Cache it creates.
 */
package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.SimpleSortedSet;
import com.sap.engine.lib.util.cache.Cache;
import com.sap.engine.lib.util.cache.CacheGroup;
import com.sap.engine.lib.util.cache.CacheListener;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.Vector;

/**
 * Holds the cached configurations, keyed by id and by path, and keeps the sorted set of
 * cached paths in sync when entries are removed by the garbage collector.
 */
public class CachedConfigurationHolder implements CacheListener {

  private Cache m_cache;
  private SimpleSortedSet m_pathKeys = new SimpleSortedSet(ConfigurationPath.getComparator());

  public void init(CacheGroup group) {
    m_cache = new Cache(0, ConfigurationCache.MAX_CACHED_CONFIGURATIONS, group);
    m_cache.registerCacheListener(this);
  }

  public synchronized void removedByGarbageCollector(Object key) {
    // Only path keys are kept in m_pathKeys, so a dropped Long id key needs no bookkeeping.
    if (key instanceof ConfigurationPath) {
      m_pathKeys.remove(key);
    }
  }
  
  /**
   * Stores the given value into the cache.
   * Depending on the initial cache mode the value is added to the strong or to the weak cache.
   * @param value the configuration object to be cached.
   */
  public synchronized void putIntoCache(CachedConfiguration value) {
	  // Bit 8 of the initial cache mode selects the strong cache: mode 9 has the bit set, while
	  // mode 4 does not and goes to the weak cache.
	  if ((value.getInitialCacheMode() & 8) == 8) {
		  m_cache.addCache(new Long(value.getId()), value);
		  m_cache.addCache(value.getPath(), value);
	  } else {
		  m_cache.addToWeakCache(new Long(value.getId()), value);
		  m_cache.addToWeakCache(value.getPath(), value);
	  }

	  m_pathKeys.add(value.getPath());
  }

  public synchronized CachedConfiguration getFromCache(Object key) {
    return (CachedConfiguration) m_cache.getByKey(key);
  }

  public synchronized void removeFromCache(CachedConfiguration value) {
    m_cache.remove(new Long(value.getId()));
    m_cache.remove(value.getPath());
    m_pathKeys.remove(value.getPath());
  }

  public synchronized void invalidateAndRemoveAllCachedSubnodes(ConfigurationPath path, long timeStamp) {
    // This is the upper bound of the subSet range: the path string with char 0 appended. The range
    // starts at the path itself, so it covers the node and every path the comparator places
    // between the two.
    ConfigurationPath nextPath = ConfigurationPath.getConfigurationPath(path.getPathString() + (char) 0);

    SortedSet subNodes = m_pathKeys.subSet(path, nextPath);
    
    for (Iterator it = subNodes.iterator(); it.hasNext();) {
      CachedConfiguration cached = getFromCache(it.next());
      if (cached != null) {
        cached.invalidateEntry(timeStamp);
        m_cache.remove(new Long(cached.getId()));
        m_cache.remove(cached.getPath());
      }
    }
    // The subset is a view of m_pathKeys, so clearing it removes these paths from the sorted set.
    subNodes.clear();
  }

  public synchronized String[] listCache() {
    Iterator allValues = m_cache.valueIterator();
    // Each value is stored under two keys, but the sorted set holds each path only once and
    // returns the paths in order.
    SimpleSortedSet allKeys = new SimpleSortedSet(ConfigurationPath.getComparator());

    while (allValues.hasNext()) {
      CachedConfiguration value = (CachedConfiguration) allValues.next();
      if ((value != null) && value.isDataAvailable()) {
        allKeys.add(value.getPath());
      }
    }

    String[] result = new String[allKeys.size()];

    Vector v = new Vector<ConfigurationPath>(allKeys);

    for (int i = 0; i < allKeys.size(); i++) {
      result[i] = v.elementAt(i).toString();
    }
    
    return result;
  }

  public void clearCache() {
 
    synchronized (this) {
      Iterator allValuesIterator = m_cache.valueIterator();
      // The values are copied first because the loop below removes cache entries and adds them
      // again.
      Vector allValues = new Vector();
      while (allValuesIterator.hasNext()) {
        allValues.add(allValuesIterator.next());
      }
      for (int i = 0; i < allValues.size(); i++) {
        CachedConfiguration cached = (CachedConfiguration) allValues.elementAt(i);
        if (cached != null) {
          cached.invalidateEntry(Long.MIN_VALUE);
          removeFromCache(cached);
          // Adding the invalidated entries back to the weak cache keeps them reachable by id and
          // by path, while the cache may still drop them.
          m_cache.addToWeakCache(new Long(cached.getId()), cached);
          m_cache.addToWeakCache(cached.getPath(), cached);
          m_pathKeys.add(cached.getPath());
        }
      }
    }
  }
}
