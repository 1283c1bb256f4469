package com.sap.engine.cache.core.impl;

import com.sap.engine.cache.admin.impl.RegionConfigurationImpl;
import com.sap.util.cache.exception.CacheException;
import com.sap.util.cache.spi.Pluggable;
import com.sap.util.cache.spi.PluginContext;
import com.sap.util.cache.spi.storage.StoragePlugin;

import java.util.Properties;

/**
 * Puts a region together from the plug-ins named in its definition; CacheRegionFactory defines
 * regions through it. The default storages are registered before the first region is made, where
 * no one did it before.
 */
public class InternalRegionFactory {

    public InternalRegionFactory() {
    }

    /**
     * @throws CacheException if no storage plug-in is registered under the storage name or the
     *           eviction policy is not SimpleLRU
     */
    public CacheRegionImpl createRegion(final String name, String storageName, String evictionName, Properties properties) throws CacheException {
        if (!PluggableFramework.defaultsInitialized()) {
            PluggableFramework.initDefaultPluggables();
        }
        Pluggable pluggable = PluggableFramework.getStoragePluginFactory(storageName);
        if (pluggable == null) {
            throw new CacheException("No storage plugin " + storageName + " for cache region " + name);
        }
        if (!PluggableFramework.SIMPLE_LRU.equals(evictionName)) {
            throw new CacheException("No eviction plugin " + evictionName + " for cache region " + name);
        }
        StoragePlugin storage = pluggable.getInstance(new PluginContext() {
            public String getRegionName() {
                return name;
            }
        });
        return new CacheRegionImpl(new RegionConfigurationImpl(name, properties), storage);
    }
}
