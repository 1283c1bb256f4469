/*
 * Caches entity objects in a CacheRegion under string keys made by the converter, and lets callers
 * block caching for one key or for the whole cache. lockMap counts forbid calls per key and
 * globalLock counts forbidAll calls. put stores nothing while either one blocks, and get returns
 * null while globalLock is positive. Each forbid or forbidAll also removes cached data, and allow
 * and allowAll lower the counts, so the calls must be paired. close unregisters the cache from
 * EJBCacheFactoryImpl before it clears and closes the region.
 */
package com.sap.engine.services.ejb.cacheimpl;

import com.sap.engine.lib.util.HashMapObjectInt;
import com.sap.engine.services.ejb.base.ContainerIdentity;
import com.sap.engine.services.ejb.cache.CacheableObject;
import com.sap.engine.services.ejb.cache.EJBCacheControl;
import com.sap.engine.services.ejb.cache.EJBCacheException;
import com.sap.engine.services.ejb.cache.ObjectToStringConverter;
import com.sap.util.cache.CacheRegion;
import com.sap.util.cache.exception.CacheException;

import java.util.Map;
import java.util.NoSuchElementException;

/**
 * This is the EJBCache.
 */
public class EJBCacheControlImpl implements EJBCacheControl {

    private ContainerIdentity containerIdentity;
    private ObjectToStringConverter converter;
    private CacheRegion cache;
    /**
     * Per-key forbid counts; this map is also the monitor guarding globalLock and the
     * check-then-put in put.
     */
    private HashMapObjectInt lockMap;
    private int globalLock;

    public EJBCacheControlImpl(ContainerIdentity containerIdentity, ObjectToStringConverter converter, CacheRegion cache) {
        this.containerIdentity = containerIdentity;
        this.converter = converter;
        this.cache = cache;
        lockMap = new HashMapObjectInt();
        globalLock = 0;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb.cache.EJBCacheControl#put(com.sap.engine.services.ejb.cache.CacheableObject)
     */
    public void put(CacheableObject object) throws EJBCacheException {
        // The lock checks and the put run under one monitor, so a concurrent forbid cannot remove
        // the key between the check and the put.
        synchronized(lockMap) {
            if (globalLock > 0) {
                return;
            }
            String key = converter.getString(object.ejb_GetCacheKey());
            if (lockMap.containsKey(key)) {
                return;
            }
            try {
                cache.getCacheFacade().put(key, object);
            } catch (CacheException cex) {
                throw new EJBCacheException(cex);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb.cache.EJBCacheControl#get(java.lang.Object)
     */
    public CacheableObject get(Object objKey) throws EJBCacheException {
        if (globalLock > 0) {
            return null;
        }
        
        String key = converter.getString(objKey);
        CacheableObject object = (CacheableObject) cache.getCacheFacade().get(key);
        if (object != null) {
            // Hands back what ejb_CacheClone returns for the cached entry, not the entry itself.
            return object.ejb_CacheClone();
        } else
            return null;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.ejb.cache.EJBCacheControl#invalidate(java.lang.Object)
     */
    public void invalidate(Object objKey) throws EJBCacheException {
        throw new IllegalStateException("Not implemented.");
    }

    public void evict(Object objKey) throws EJBCacheException {
        String key = converter.getString(objKey);
        cache.getCacheFacade().remove(key);
    }

    public void evictAll() throws EJBCacheException {
        // The (Map) cast selects the map overload of remove; forbidAll and close make the same
        // call.
        cache.getCacheFacade().remove((Map) null);
    }

    public void forbid(Object objKey) throws EJBCacheException {
        String key = converter.getString(objKey);
        synchronized(lockMap) {
            // Counts nest: forbid twice gives 2, and one allow leaves 1 with the key still
            // blocked. A second allow removes the key.
            if (lockMap.containsKey(key)) {
                int count = lockMap.get(key);
                lockMap.put(key, count + 1);
            } else
                lockMap.put(key, 1);
            // Dropping the entry here means later gets miss instead of returning the value cached
            // before the block.
            cache.getCacheFacade().remove(key);
        }
    }

    public void forbidAll() throws EJBCacheException {
        synchronized(lockMap) {
            globalLock++;
            cache.getCacheFacade().remove((Map) null);
        }
    }

    public void allow(Object objKey) throws EJBCacheException {
        String key = converter.getString(objKey);
        synchronized(lockMap) {
            try {
                int count = lockMap.get(key);
                if (count > 1)
                    lockMap.put(key, count - 1);
                else
                    lockMap.remove(key);
            } catch (NoSuchElementException nselex) {
                // do nothing, the key was not locked
            }
        }
    }

    /**
     * Under the lockMap monitor, like forbidAll. An unmatched call drives the count below
     * zero, and every later forbidAll then fails to block puts.
     */
    public void allowAll() throws EJBCacheException {
        synchronized(lockMap) {
            globalLock--;
        }
    }
    
    /**
     * Unregistering first stops getCache from handing out this instance before its region is
     * cleared and closed.
     */
    public void close() {
        EJBCacheFactoryImpl.unregisterEJBCache(containerIdentity);
        cache.getCacheFacade().remove((Map) null);
        cache.close();
    }

}
