/*
 * Creates and registers the EJB caches. createEJBCache defines a cache region from bean
 * properties, wraps it in an EJBCacheControlImpl and stores it in a static table keyed by
 * container identity. Instances map EJB reference names to container identities, so getCache
 * resolves a reference in two steps. EJBCacheControlImpl.close calls unregisterEJBCache to drop
 * its entry.
 */
package com.sap.engine.services.ejb.cacheimpl;

import com.sap.engine.services.ejb.base.ContainerIdentity;
import com.sap.engine.services.ejb.cache.EJBCacheControl;
import com.sap.engine.services.ejb.cache.EJBCacheException;
import com.sap.engine.services.ejb.cache.EJBCacheFactory;
import com.sap.engine.services.ejb.cache.ObjectToStringConverter;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.util.cache.CacheRegion;
import com.sap.util.cache.CacheRegionFactory;
import com.sap.util.cache.exception.CacheException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

/**
 * This class is a factory to be used for creating and getting Caches.
 */
public class EJBCacheFactoryImpl implements EJBCacheFactory {

    private final static Location LOCATION = Location.getLocation(EJBCacheFactoryImpl.class);

    /**
     * Shared by all factory instances; Hashtable gives synchronized access.
     */
    private static final Hashtable caches = new Hashtable();

    public final static EJBCacheControlImpl createEJBCache(String name, ContainerIdentity containerIdentity, Properties beanProps) {
        
        // first get all the properties.
        String cache_objectKeyClass = beanProps.getProperty("cache.ObjectKeyClass", "<default>");
        // The limits stay strings and go unparsed into the region properties; their defaults are
        // 400, 500 and 400.
        String cache_criticalLimit = beanProps.getProperty("cache.CriticalLimit", "400"); 
        String cache_upperLimit = beanProps.getProperty("cache.UpperLimit", "500");
        String cache_startOfEvictionLimit = beanProps.getProperty("cache.StartOfEvictionLimit", "400");
        int cache_TTL = 1200;
        try {
            // TTL is given in seconds. A non-numeric value is logged as a warning and the default
            // 1200 stays.
            cache_TTL = Integer.parseInt(beanProps.getProperty("cache.TTL", "1200"));
        } catch (NumberFormatException nfe) {
            LOCATION.traceThrowableT(Severity.WARNING, "createEJBCache", nfe);
        }

        // define the region
        Properties regionProps = new Properties();
        regionProps.setProperty("_COUNT_CRITICAL_LIMIT_THRESHOLD", cache_criticalLimit);
        regionProps.setProperty("_COUNT_UPPER_LIMIT_THRESHOLD", cache_upperLimit);
        regionProps.setProperty("_COUNT_START_OF_EVICTION_THRESHOLD", cache_startOfEvictionLimit);
        regionProps.setProperty("_INVALIDATION_SCOPE", new Integer(1).toString());
        regionProps.setProperty("_SYNCHRONOUS", "false");
        regionProps.setProperty("_DIRECT_INVALIDATION_MODE", "false");
        regionProps.setProperty("_LOGGING_MODE", "false");

        CacheRegionFactory factory = CacheRegionFactory.getInstance();
        try {
            // A failed definition surfaces as EJBCacheException, which this method throws without
            // declaring it.
            factory.defineRegion(name, "HashMapStorage", "SimpleLRU", regionProps);
        } catch (CacheException ex) {
            throw new EJBCacheException(ex);
        }
        CacheRegion region = factory.getCacheRegion(name);
        // Converts seconds to milliseconds, so 1200 becomes 1200000; values above 2147483 overflow
        // int.
        region.getCacheFacade().getElementConfiguration().setTimeToLive(cache_TTL * 1000);

        // ObjectToStringConverters ignores the class name and returns a converter that uses
        // toString.
        ObjectToStringConverter converter = ObjectToStringConverters.getConverter(cache_objectKeyClass);

        EJBCacheControlImpl cacheImpl = new EJBCacheControlImpl(containerIdentity, converter, region);
        // A second cache for the same container identity replaces the first in the table.
        caches.put(containerIdentity, cacheImpl);
        return cacheImpl;
    }

    static final void unregisterEJBCache(ContainerIdentity containerIdentity) {
        caches.remove(containerIdentity);
    }

    private final HashMap map;

    public EJBCacheFactoryImpl(HashMap map) {
        this.map = map;
    }

    public EJBCacheControl getCache(String ejbRefName) throws EJBCacheException {
        ContainerIdentity containerIdentity = (ContainerIdentity) map.get(ejbRefName);
        if (containerIdentity == null)
            throw new EJBCacheException("No cache registered for bean ref " + ejbRefName);
        // Returns null when the identity is known but no cache is registered for it, as after
        // close.
        return (EJBCacheControl) caches.get(containerIdentity);
    }
}
