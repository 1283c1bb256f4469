package com.sap.engine.services.basicadmin.model.itsam.system.provider;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.basicadmin.instanceadmin.InstanceAdminConnection;
import com.sap.tc.logging.Location;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.ObjectName;

/**
 * Holds instance data that is refilled on demand. It is not synchronized, so callers must keep
 * access on one thread or guard it themselves.
 */
class InstanceCache {
    private static final Location LOCATION = Location.getLocation(InstanceCache.class);
    public static final long INSTANCE_CACHE_TIMEOUT = 120000;

    /**
     * Reference to SAP_ITSAMSystemProviderConnection object
     */
    private SAP_ITSAMSystemProviderConnection provCon = null;

    /**
     * Instance extended system profiles.
     */
    private Map<String, Properties> instanceProfiles = new HashMap<String, Properties>();

    /**
     * Instance admin connections cache
     */
    private Map<String, InstanceAdminConnection> instanceAdminCache = new HashMap<String, InstanceAdminConnection>();

    /**
     * Cache containing J2EEInstance ObjectNames, mapped to instance name.
     */
    private Map<String, ObjectName> allJ2eeInstanceNames = new HashMap<String, ObjectName>();

    /**
     * timestamp of last instances cache refresh
     */
    private long lastCacheTimeStamp = 0;

    InstanceCache(SAP_ITSAMSystemProviderConnection provCon) {
        super();
        this.provCon = provCon;
    }

    /**
     * Returns all instance profiles. If there are no profiles in cache, all profiles are
     * scanned and cached.
     * @return
     */
    public Map<String, Properties> getInstanceProfiles() {
        // An empty map means "not loaded", so a scan that really finds nothing runs again on every
        // call.
        if (instanceProfiles.isEmpty()) {
            // get all extended system profiles
            try {
                // On ConfigurationException the old, empty map stays in place and an empty result
                // is returned.
                instanceProfiles = provCon.scanner.getAllInstanceProfiles(provCon.cfgHandlerFactory);
            } catch (ConfigurationException e) {
                LOCATION.traceThrowableT(500, "getAllInstanceProfiles(): unable to get all SystemProfiles",
                        e);
            }
        }
        // Returns a copy so callers cannot change the cache. The Properties values are shared, not
        // copied.
        Map<String, Properties> result = new HashMap<String, Properties>(instanceProfiles);

        return result;
    }

    /**
     * Sets new instance profile data
     * @param instanceProfiles
     */
    public void setInstanceProfiles(Map<String, Properties> instanceProfiles) {
        this.instanceProfiles = instanceProfiles;
    }

    public Map<String, InstanceAdminConnection> getInstanceAdminCache() {
        // Returns the live map, unlike the other getters, so changes by the caller affect the
        // cache.
        return instanceAdminCache;
    }

    public void setInstanceAdminCache(Map<String, InstanceAdminConnection> instanceAdminCache) {
        this.instanceAdminCache = instanceAdminCache;
    }

    /**
     * Returns all cached J2eeInstance ObjectNames, mapped with key as the same J2eeInstances names.
     * @return
     */
    public Map<String, ObjectName> getAllJ2eeInstanceNames() {
        if (allJ2eeInstanceNames.isEmpty()) {
            allJ2eeInstanceNames = provCon._getAllJ2eeInstanceNames();
        }

        return new HashMap<String, ObjectName>(allJ2eeInstanceNames);
    }

    /**
     * @param allJ2eeInstanceNames The allJ2eeInstanceNames to set.
     */
    public void setAllJ2eeInstanceNames(Map<String, ObjectName> allJ2eeInstanceNames) {
        this.allJ2eeInstanceNames = allJ2eeInstanceNames;
    }

    /**
     * No caller is shown, so expiry only applies if isCacheExpired or invalidateCache are called
     * directly.
     */
    private void checkCache() {
        if (isCacheExpired()) {
            invalidateCache();
            resetTimeStamp();
        }
    }

    /**
     * checks whether cached data is expired. INSTANCE_CACHE_TIMEOUT checking is done
     * @return
     */
    boolean isCacheExpired() {
        // With the starting timestamp 0, the cache counts as expired until the first reset.
        long timeFromLastTimestamp = System.currentTimeMillis() - lastCacheTimeStamp;

        // The timeout is 120000 ms, which is two minutes.
        if (timeFromLastTimestamp >= INSTANCE_CACHE_TIMEOUT) {
            return true;
        }

        return false;
    }

    void invalidateCache() {
        // These clear the current map objects in place. Maps passed to the setters are cleared
        // too, and a map from the scanner that cannot be changed would throw here.
        allJ2eeInstanceNames.clear();
        instanceAdminCache.clear();
        instanceProfiles.clear();
        resetTimeStamp();
    }

    void resetTimeStamp() {
        lastCacheTimeStamp = System.currentTimeMillis();
    }
}
