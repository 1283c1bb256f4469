/*
 * Adapts a named region of the shared cache framework to the CacheUtility interface used by the
 * configuration cache. The constructor defines and looks up the region, registers this object for
 * invalidation callbacks and takes the region's storage plugin as the monitor. Keys are stored as
 * key.toString() and keyIterator rebuilds them with ConfigurationPath.getConfigurationPath, so
 * those two conversions must round-trip. One CacheListener can be registered, and it hears about
 * evictions through invalidate.
 */
package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.cache.core.impl.CacheRegionImpl;
import com.sap.engine.cache.core.impl.InternalRegionFactory;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.util.cache.CacheListener;
import com.sap.util.cache.CacheFacade;
import com.sap.util.cache.CacheRegionFactory;
import com.sap.util.cache.InvalidationListener;
import com.sap.util.cache.exception.CacheException;
import com.sap.util.cache.spi.storage.StoragePlugin;

import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class IntegratedCacheUtility implements CacheUtility, InvalidationListener
{
  private CacheFacade cache;
  private CacheListener cacheListener;
  private CacheRegionImpl region;
  private StoragePlugin plugin;
  private Condition condition;
  
  public IntegratedCacheUtility(String name) throws ConfigurationException
  { 
    // created only for the side effects of its construction
    new InternalRegionFactory();
   
    // The region must be defined on this factory before getCacheRegion below can find it by name,
    // so the order define-then-lookup is required.
    CacheRegionFactory factory = CacheRegionFactory.getInstance();
    try {
      factory.initDefaultPluggables();
      Properties confProps = new Properties();
      confProps.setProperty("_REGION_SCOPE", Integer.toString(1));    
      
      // The count thresholds sit 40 and 20 below Integer.MAX_VALUE and the critical one at it,
      // keeping start < upper < critical.
      confProps.setProperty("_COUNT_START_OF_EVICTION_THRESHOLD", "2147483607");
      confProps.setProperty("_COUNT_UPPER_LIMIT_THRESHOLD", "2147483627");
      confProps.setProperty("_COUNT_CRITICAL_LIMIT_THRESHOLD", Integer.toString(Integer.MAX_VALUE));
      
      
      // The size thresholds rise in the same order, 768000 < 972800 < 1024000.
      confProps.setProperty("_SIZE_START_OF_EVICTION_THRESHOLD", Integer.toString(1024*750));
      confProps.setProperty("_SIZE_UPPER_LIMIT_THRESHOLD", Integer.toString(1024*950));
      confProps.setProperty("_SIZE_CRITICAL_LIMIT_THRESHOLD", Integer.toString(1024*1000));
      confProps.setProperty("_INVALIDATION_SCOPE", Integer.toString(1));
      confProps.setProperty("_SYNCHRONOUS", "false");
      confProps.setProperty("_DIRECT_INVALIDATION_MODE", "false");
      confProps.setProperty("_LOGGING_MODE", "false");
      confProps.setProperty("_OWNER", "ConfigurationManager");
      
      //define cache region
      factory.defineRegion(name, "SoftStorage", "SimpleLRU", confProps);
    } catch (CacheException e) {
      // Any failure while defining the region aborts construction, so no instance exists without a
      // region.
      throw new ConfigurationException(e);
    }
    // The cast assumes the factory returns the framework's own region implementation, whose
    // control and configuration objects are used next.
    region = (CacheRegionImpl)factory.getCacheRegion(name);
    //register listener for evicted objects
    region.getCacheControl().registerInvalidationListener(this);
    
    plugin = region.getRegionConfiguration().getStoragePlugin();
    // The plugin is cast to ReentrantLock, so the condition belongs to the same lock that
    // getMonitor returns; callers must hold that lock before awaiting or signalling it.
    condition = ((ReentrantLock)plugin).newCondition();
    cache = region.getCacheFacade();
  }

  @Override
  public void addCache(ConfigurationPath key, Object value)
      throws ConfigurationException 
  {
    try {
      // Puts and gets use the string form of the path as the region key.
      cache.put(key.toString(), value);
    } catch (CacheException e) {
      throw new ConfigurationException(e);
    }
  }

  @Override
  public void addToWeakCache(ConfigurationPath key, Object value)
      throws ConfigurationException
  {
    try {
      // The shared region has no separate weak tier, so this stores the entry exactly as addCache
      // does.
      cache.put(key.toString(), value);
    } catch (CacheException e) {
      throw new ConfigurationException(e);
    }
  }

  @Override
  public Object getByKey(ConfigurationPath key)
  { 
    return cache.get(key.toString()); 
  }

  @Override
  public void remove(ConfigurationPath key)
  {
    plugin.modificationLock();
    try
    {
      // The listener is detached during the removal, so an invalidate callback that runs inside
      // this locked window finds it null and does not report a deliberate removal as an eviction.
      CacheListener l = cacheListener; 
      cacheListener = null;
      cache.remove(key.toString());
      cacheListener = l;
    }
    finally
    {
      plugin.modificationUnlock();
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public Iterator keyIterator() 
  {  
    // wraps the string keys as ConfigurationPath; remove() is a no-op
    final Iterator it = cache.keySet().iterator();
    return new Iterator() 
    {

      @Override
      public Object next() 
      { 
        return ConfigurationPath.getConfigurationPath((String)it.next());
      }

      @Override
      public boolean hasNext() 
      { 
        return it.hasNext();
      }

      @Override
      public void remove() 
      {
      }
    };
  }

  @Override
  public Iterator valueIterator()
  { 
    return cache.values().iterator();
  }

  @Override
  public void registerCacheListener(CacheListener l)
  {
    plugin.modificationLock();
    try
    {
      // Only one listener may be registered; a second call throws and leaves the first in place.
      if (cacheListener != null)  throw new RuntimeException("Listener already registered");
      cacheListener = l;
    }
    finally
    {
      plugin.modificationUnlock();
    }
  }

  @Override
  public boolean containsKey(ConfigurationPath key)
  {
    return cache.containsKey(key.toString());
  }

  @Override
  public ReentrantLock getMonitor()
  { 
    return (ReentrantLock)plugin;
  }
  
  @Override
  public Condition getCondition()
  { 
    return condition;
  }
  
  @Override
  public void invalidate(String value, Object arg1) {}
  
  @Override
  public void invalidate(String value, byte type)
  { 
    plugin.modificationLock();
    try
    {
      // Invalidations that arrive before a listener is registered are dropped.
      if (cacheListener == null)
        return;
      // type 1: entry evicted from the cache
      if (type == 1)
        cacheListener.removedByGarbageCollector(ConfigurationPath.getConfigurationPath(value));
    }
    finally
    {
      plugin.modificationUnlock();
    }
  }

}
