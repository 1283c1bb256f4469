package com.sap.engine.cache.core.impl;

import com.sap.engine.cache.spi.storage.impl.HashMapStorageFactory;
import com.sap.engine.cache.spi.storage.impl.MemoryDBStorageFactory;
import com.sap.engine.cache.spi.storage.impl.SoftStorageFactory;
import com.sap.util.cache.exception.PluginException;
import com.sap.util.cache.spi.Pluggable;

import java.util.HashMap;
import java.util.Map;

/**
 * The storage plug-in factories of the cache, by the names regions are defined with. A factory is
 * initialized before it is put here; a name put again replaces the earlier factory.
 */
public final class PluggableFramework {

    /**
     * Name of the only eviction policy there is: least recently used first.
     */
    public static final String SIMPLE_LRU = "SimpleLRU";

    private static final Map<String, Pluggable> STORAGES = new HashMap<String, Pluggable>();

    private static boolean defaultsInitialized;

    private PluggableFramework() {
    }

    public static synchronized void putPluggable(String name, Pluggable pluggable) {
        STORAGES.put(name, pluggable);
    }

    /**
     * @return the storage plug-in factory registered under the name, or null if there is none
     */
    public static synchronized Pluggable getStoragePluginFactory(String name) {
        return STORAGES.get(name);
    }

    /**
     * Registers the storages that need no settings: HashMapStorage, SoftStorage (values held
     * softly, given up to the garbage collector) and MemoryDBStorage (the database storage kept in
     * memory).
     */
    public static synchronized void initDefaultPluggables() throws PluginException {
        initPluggable("HashMapStorage", new HashMapStorageFactory());
        initPluggable("SoftStorage", new SoftStorageFactory());
        initPluggable("MemoryDBStorage", new MemoryDBStorageFactory());
        defaultsInitialized = true;
    }

    static synchronized boolean defaultsInitialized() {
        return defaultsInitialized;
    }

    private static void initPluggable(String name, Pluggable pluggable) throws PluginException {
        pluggable.init(name, null);
        STORAGES.put(name, pluggable);
    }
}
