/*
 * Implements CacheUtility by handing every call to a local Cache built from a cache group and an
 * LRU length. Its lock and condition are created here and only handed out; the delegating methods
 * do not take the lock, so callers needing mutual exclusion acquire getMonitor themselves.
 */
package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.util.cache.Cache;
import com.sap.engine.lib.util.cache.CacheGroup;
import com.sap.engine.lib.util.cache.CacheListener;

import java.util.Iterator;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class StandaloneCacheUtility implements CacheUtility {

  private Cache m_cache;
  
  private ReentrantLock lock = new ReentrantLock();
  private Condition condition = lock.newCondition();
  
  public void addCache(ConfigurationPath key, Object value)
      throws ConfigurationException 
  {
    m_cache.addCache(key, value);
  }

  public void addToWeakCache(ConfigurationPath key, Object value)
      throws ConfigurationException 
  {
    m_cache.addToWeakCache(key, value);
  }

  public Object getByKey(ConfigurationPath key) {
    return m_cache.getByKey(key);
  }

  public void remove(ConfigurationPath key)
  {
    m_cache.remove(key);
  }

  public Iterator keyIterator() 
  {
    return m_cache.keyIterator();
  }

  public Iterator valueIterator() 
  {
    return m_cache.valueIterator();
  }

  public void registerCacheListener(CacheListener l) {
    m_cache.registerCacheListener(l);
  }
  
  public boolean containsKey(ConfigurationPath key)
  {
    // A key counts as present if either the stable or the weak key set of the wrapped cache holds
    // it.
    return m_cache.stableKeySet().contains(key) || m_cache.weakKeySet().contains(key);
  }
  
  public ReentrantLock getMonitor()
  { 
    return lock;
  }

  public Condition getCondition()
  {
    return condition;
  }
  
  
  
  public StandaloneCacheUtility(CacheGroup group, int lengthLRU)
  {
    // m_cache is set only here, so every other method assumes construction through this
    // constructor.
    m_cache = new Cache(0, lengthLRU, group);
  }
  
}
