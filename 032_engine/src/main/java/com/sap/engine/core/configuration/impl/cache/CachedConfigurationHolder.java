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
 * m_pathKeys mirrors the cache keys in path order so that whole subtrees can be found by range.
 * Every change to one must keep the other in step under this monitor.
 */
public class CachedConfigurationHolder implements CacheListener {

  private Cache m_cache;
  private SimpleSortedSet m_pathKeys;
  
  public CachedConfigurationHolder() {
    m_pathKeys = new SimpleSortedSet(ConfigurationPath.getComparator());
  }

  /**
   * Creates the cache for configurations
   * 
   * @param group
   */
  public void init(CacheGroup group) {
    m_cache = new Cache(0, ConfigurationCache.MAX_CACHED_CONFIGURATIONS, group);
    m_cache.registerCacheListener(this);
  }
  
  /**
   * The garbage collector is removing a key from the cache, this method must do the removal
   * from the local path map.
   * 
   * @param key
   */
  public synchronized void removedByGarbageCollector(Object key) {
    // The key is still present, for example because it was re-added, so the mirror entry must
    // stay.
    if (getFromCache(key) != null) {
      return;
    }
    if (key instanceof ConfigurationPath) {
      m_pathKeys.remove(key);
    }
  }
  
  /**
   * Store the given value in the cache.
   * If the cache mode flag 8 is set, telling that the given entry needs to be always in the cache,
   * it will be stored using strong references else the weak cache will be used.
   * 
   * @param value
   */
  public synchronized void putIntoCache(CachedConfiguration value) {
    // Bit 8 in the initial cache mode pins the entry with a strong reference. All other entries
    // may be garbage collected.
    if ((value.getInitialCacheMode() & 8) == 8) {
      m_cache.addCache(value.getPath(), value);
    } else {
      m_cache.addToWeakCache(value.getPath(), value);
    }
    m_pathKeys.add(value.getPath());
  }
  
  /**
   * Returns entry stored under the given key or null if the key can not be found.
   * 
   * @param key
   * @return the found entry or null if the search was not succesful
   */
  public synchronized CachedConfiguration getFromCache(Object key) {
    return (CachedConfiguration) m_cache.getByKey(key);
  }
  
  /**
   * Removes the given value from the cache.
   * 
   * @param value
   */
  public synchronized void removeFromCache(CachedConfiguration value) {
    m_cache.remove(value.getPath());
    m_pathKeys.remove(value.getPath());
  }
  
  /**
   * Invalidates and removes all cached subconfigurations of the given path.
   * 
   * @param path
   * @param timeStamp
   */
  public synchronized void invalidateAndRemoveAllCachedSubnodes(ConfigurationPath path, long timeStamp) {
    // Appending '\0' builds the smallest key greater than the path and all of its extensions, so
    // the range [path, path+"\0") covers the path itself and every key that starts with it. This
    // assumes the comparator orders keys by their path strings.
    ConfigurationPath nextPath = ConfigurationPath.getConfigurationPath(new StringBuffer(path.getPathString()).append('\0').toString());
    SortedSet subNodes = m_pathKeys.subSet(path, nextPath);
    Iterator it = subNodes.iterator();
    
    while (it.hasNext()) {
      CachedConfiguration cached = getFromCache(it.next());
      if (cached != null) {
        cached.invalidateEntry(timeStamp);
        m_cache.remove(cached.getPath());
      }
    }
    // Clearing the subset view also removes those keys from m_pathKeys.
    subNodes.clear();
  }
  
  /**
   * Lists the path of all cached configurations
   * 
   * @return list of all cached configurations path
   */
  public synchronized String[] listCache() {
    Iterator allValues = m_cache.valueIterator();
    SimpleSortedSet allKeys = new SimpleSortedSet(ConfigurationPath.getComparator());
    while (allValues.hasNext()) {
      CachedConfiguration value = (CachedConfiguration) allValues.next();
      // Only entries whose data is loaded are listed, sorted by path.
      if (value != null && value.isDataAvailable()) {
    	allKeys.add(value.getPath());
      }
    }
    
    String[] result = new String[allKeys.size()];
    Vector v = new Vector(allKeys);
    for (int i = 0; i < allKeys.size(); i++) {
      result[i] = v.elementAt(i).toString();
    }
    return result;
  }
  
  /**
   * Clears the cache
   * 
   */
  public void clearCache() {
    synchronized (this) {
      Iterator allValuesIterator = m_cache.valueIterator();
      Vector allValues = new Vector();
      
      while (allValuesIterator.hasNext()) {
        allValues.add(allValuesIterator.next());
      }
      
      for (int i = 0; i < allValues.size(); i++) {
        CachedConfiguration cached = (CachedConfiguration) allValues.elementAt(i);
        if (cached != null) {
          // Long.MIN_VALUE keeps each timestamp, so readers still in progress are not rejected.
          // Their data is dropped and reloaded later.
          cached.invalidateEntry(Long.MIN_VALUE);
          removeFromCache(cached);
          // Entries are re-added as weak references, so after a clear even pinned entries may be
          // garbage collected.
          m_cache.addToWeakCache(cached.getPath(), cached);
          m_pathKeys.add(cached.getPath());
        }
      }
    }
  }
  
}
