/*
 * Stores objects under configuration paths in a cache region that the constructor defines, keyed
 * by each path's string form. Puts, gets and iteration go through the region's facade. Removal,
 * listener registration and invalidation callbacks hold the storage plugin's modification lock.
 * The plugin is also used as a ReentrantLock, which is exposed together with a condition bound to
 * it. Invalidations with action 1 reach the single registered listener as garbage-collection
 * removals.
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

public class IntegratedCacheUtility implements CacheUtility, InvalidationListener {
	
	private CacheFacade  cache;
	private CacheListener cacheListener;
	private CacheRegionImpl region;
	private StoragePlugin plugin;
	private Condition  condition;
	
	public IntegratedCacheUtility(String region_name) throws ConfigurationException {
		new InternalRegionFactory();
		
		CacheRegionFactory factory  = CacheRegionFactory.getInstance();
		try {
			factory.initDefaultPluggables();
			
			Properties p = new Properties();
			p.setProperty("_REGION_SCOPE", Integer.toString(1));
			// The count thresholds sit at or just below Integer.MAX_VALUE (2147483647), while the
			// size thresholds below are much lower.
			p.setProperty("_COUNT_START_OF_EVICTION_THRESHOLD", "2147483607");
			p.setProperty("_COUNT_UPPER_LIMIT_THRESHOLD", "2147483627");
			p.setProperty("_COUNT_CRITICAL_LIMIT_THRESHOLD", "2147483647");
			p.setProperty("_SIZE_START_OF_EVICTION_THRESHOLD",Integer.toString(768000));
			p.setProperty("_SIZE_UPPER_LIMIT_THRESHOLD", Integer.toString(972800)); 
			p.setProperty("_SIZE_CRITICAL_LIMIT_THRESHOLD", Integer.toString(1024000)); 
			p.setProperty("_INVALIDATION_SCOPE", Integer.toString(1));
			p.setProperty("_SYNCHRONOUS","false"); 
			p.setProperty("_DIRECT_INVALIDATION_MODE","false");
			p.setProperty("_LOGGING_MODE","false"); 
			p.setProperty("_OWNER", "ConfigurationManager");
	
			// A CacheException from plugin setup or region definition is rethrown as a
			// ConfigurationException. The region lookup below only runs after the definition has
			// succeeded.
			factory.defineRegion(region_name, "SoftStorage", "SimpleLRU", p); 	 
		} catch (CacheException e) {
			throw new ConfigurationException(e);
		}
	
		region = (CacheRegionImpl)factory.getCacheRegion(region_name);
		region.getCacheControl().registerInvalidationListener(this);
		plugin = region.getRegionConfiguration().getStoragePlugin(); 
		// The cast requires the storage plugin to be a ReentrantLock. Code waiting on this
		// condition must hold the lock returned by getMonitor().
		condition =  ((ReentrantLock)plugin).newCondition();
		cache= region.getCacheFacade();
   	}


	public void addCache(ConfigurationPath key, Object value) throws ConfigurationException {
		try {
		cache.put(key.toString(), value);
		} catch (CacheException e) {
			throw new ConfigurationException(e);
		}
	}

	/**
	 * This writes to the same facade as addCache, so these entries are stored the same way.
	 */
	public void addToWeakCache(ConfigurationPath key, Object value) throws ConfigurationException {
		try {
			cache.put(key.toString(), value);
		} catch (CacheException e) {
			throw new ConfigurationException(e);
		}
	}

	public Object getByKey(ConfigurationPath key) {
		return cache.get(key.toString());
	}

	public void remove(ConfigurationPath key) {
		plugin.modificationLock();
		try {
			// The listener is detached while the entry is removed, so invalidate on this thread
			// finds no listener. An explicit removal is therefore not reported as a
			// garbage-collector removal.
			CacheListener l= cacheListener;
			cacheListener= null;
			cache.remove(key.toString());
			cacheListener= l;
		} finally {
			plugin.modificationUnlock();
		}
	}
	
	public Iterator keyIterator() {
		final Iterator it= cache.keySet().iterator();
		return new Iterator() {

			public Object next() {
				// Stored keys are strings and are turned back into ConfigurationPath objects here.
				return ConfigurationPath.getConfigurationPath((String) it.next());
			}

			public boolean hasNext() {
				return it.hasNext();
			}

			// This does nothing, so entries cannot be removed through this iterator.
			public void remove() { }
		};
	}

	public Iterator valueIterator() {
		return cache.values().iterator();
	}

	public void registerCacheListener(CacheListener l) {
		plugin.modificationLock();
		try {
			// Only one listener is allowed. Registering again throws, even when it is the same
			// listener.
			if (cacheListener != null) { 
				throw new RuntimeException("Listener already registered");
			}
			cacheListener= l;
		} finally {
			plugin.modificationUnlock();
		}
	}

	public boolean containsKey(ConfigurationPath _key) {
		return cache.containsKey(_key.toString());
	}
	
	public ReentrantLock getMonitor() {
		return ((ReentrantLock)plugin);
	}

 	public Condition getCondition() {
		return condition;
	}
	
	
	/**
	 * Invalidations that carry an object are ignored.
	 */
	public void invalidate(String paramString, Object paramObject){}
	
	public void invalidate(String key, byte action) {
		plugin.modificationLock();
		try {
			// Without a listener, invalidations are dropped.
			if (cacheListener == null) {
				return;
			}
			// action 1: entry was removed by the garbage collector
			if (action == 1) { 
				cacheListener.removedByGarbageCollector(ConfigurationPath.getConfigurationPath(key));
			}
		} finally {
			plugin.modificationUnlock();
		}
	}
}
