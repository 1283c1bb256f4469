package com.sap.engine.cache.core.impl;

import com.sap.engine.cache.admin.impl.RegionConfigurationImpl;
import com.sap.engine.cache.job.TimeoutManagerImpl;
import com.sap.engine.cache.spi.policy.impl.LRUEvictionPolicy;
import com.sap.engine.cache.spi.storage.impl.DummyModeKeeper;
import com.sap.engine.cache.spi.storage.impl.EvictionProcessor;
import com.sap.engine.cache.spi.storage.impl.ModeKeeperImpl;
import com.sap.util.cache.CacheControl;
import com.sap.util.cache.CacheFacade;
import com.sap.util.cache.CacheRegion;
import com.sap.util.cache.CacheRegionFactory;
import com.sap.util.cache.GCListener;
import com.sap.util.cache.InvalidationListener;
import com.sap.util.cache.spi.storage.CacheItemImpl;
import com.sap.util.cache.spi.storage.StorageFetcher;
import com.sap.util.cache.spi.storage.StoragePlugin;
import com.sap.util.cache.spi.storage.TimeoutListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A cache region put together from its storage plug-in and the LRU eviction policy: the storage's
 * mode keeper hands the least recently used elements to the region's eviction once the region's
 * count or size thresholds are passed, and a cleanup run every cleanup interval evicts down to the
 * start (after the go-to-passive timeout, the stop) thresholds. Elements with a time to live or
 * an absolute eviction time are removed when it passes. Listeners registered through the cache
 * control hear of every change.
 */
public class CacheRegionImpl implements CacheRegion {

    private final RegionConfigurationImpl configuration;
    private final StoragePlugin storage;
    private final LRUEvictionPolicy eviction;
    private final ModeKeeperImpl modeKeeper;
    private final CacheFacadeImpl facade;
    private final Map<String, CacheFacadeImpl> groups = new HashMap<String, CacheFacadeImpl>();
    private final List<InvalidationListener> listeners = new CopyOnWriteArrayList<InvalidationListener>();
    /** The timeout of each element that has one; guarded by the storage's modification lock. */
    private final Map<String, TimeoutListener> timeouts = new HashMap<String, TimeoutListener>();
    private final TimeoutListener cleanup;

    private final CacheControl control = new CacheControl() {
        public void registerInvalidationListener(InvalidationListener listener) {
            listeners.add(listener);
        }
    };

    CacheRegionImpl(RegionConfigurationImpl configuration, StoragePlugin storage) {
        this.configuration = configuration;
        this.storage = storage;
        configuration.setStoragePlugin(storage);
        eviction = new LRUEvictionPolicy(TimeoutManagerImpl.INSTANCE);
        if (storage instanceof StorageFetcher) {
            modeKeeper = new ModeKeeperImpl(configuration, eviction, new Evictor(), (StorageFetcher) storage);
            storage.setModeKeeper(modeKeeper);
        } else {
            modeKeeper = null;
            storage.setModeKeeper(new DummyModeKeeper());
        }
        storage.registerGCListener(new GCListener() {
            public void garbageCollected(String key) {
                collected(key);
            }
        });
        facade = new CacheFacadeImpl(this, null);
        cleanup = new TimeoutListener() {
            public boolean check() {
                return modeKeeper != null;
            }

            public void timeout() {
                CacheRegionImpl.this.storage.modificationLock();
                try {
                    modeKeeper.passiveEvent();
                } finally {
                    CacheRegionImpl.this.storage.modificationUnlock();
                }
            }
        };
        TimeoutManagerImpl.INSTANCE.registerSynchronousTimeoutListener(cleanup, configuration.getCleanupInterval(), configuration.getCleanupInterval());
    }

    /**
     * Evicts the least recently used element of the queue the mode keeper fills.
     */
    private final class Evictor implements EvictionProcessor {
        public void goToActiveEvictionMode() {
        }

        public void goToPassiveEvictionMode() {
        }

        /**
         * The mode keeper evicts until the storage is below its thresholds, so an element is
         * evicted even when the queue is empty (elements whose values the garbage collector took
         * are not in it): then the first key of the storage goes.
         */
        public void evictUnderLock() {
            CacheItemImpl item = eviction.evict();
            String key = item != null ? item.key : null;
            if (key == null) {
                Iterator keys = storage.keySet(null).iterator();
                if (!keys.hasNext()) {
                    return;
                }
                key = (String) keys.next();
            }
            cancelTimeout(key);
            storage.evict(key);
            fire(key, InvalidationListener.EVENT_REMOVAL);
        }

        public void evict() {
            storage.modificationLock();
            try {
                evictUnderLock();
            } finally {
                storage.modificationUnlock();
            }
        }
    }

    /** The storage lost the value of the key to the garbage collector. */
    private void collected(String key) {
        storage.modificationLock();
        try {
            if (storage.exists(null, key) && storage.get(null, key) == null) {
                cancelTimeout(key);
                storage.remove(null, key);
                fire(key, InvalidationListener.EVENT_REMOVAL);
            }
        } finally {
            storage.modificationUnlock();
        }
    }

    public CacheFacade getCacheFacade() {
        return facade;
    }

    public CacheControl getCacheControl() {
        return control;
    }

    public RegionConfigurationImpl getRegionConfiguration() {
        return configuration;
    }

    /**
     * Removes the elements of the region, stops its cleanup and removes it from the factory.
     */
    public void close() {
        TimeoutManagerImpl.INSTANCE.unregisterSynchronousTimeoutListener(cleanup);
        facade.clear();
        CacheRegionFactory.getInstance().removeRegion(configuration.getName());
    }

    StoragePlugin storage() {
        return storage;
    }

    /** The facade of the named group; the region's own name is the region's facade. */
    synchronized CacheFacadeImpl group(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Group name is null");
        }
        if (name.equals(configuration.getName())) {
            return facade;
        }
        CacheFacadeImpl group = groups.get(name);
        if (group == null) {
            group = new CacheFacadeImpl(this, name);
            groups.put(name, group);
        }
        return group;
    }

    void fire(String key, byte event) {
        for (InvalidationListener listener : listeners) {
            listener.invalidate(key, event);
        }
    }

    /**
     * Under the modification lock: the element of the key times out after the delay (replacing
     * its earlier timeout); a negative delay cancels it.
     */
    void scheduleTimeout(final String key, long delay) {
        cancelTimeout(key);
        if (delay < 0) {
            return;
        }
        TimeoutListener timeout = new TimeoutListener() {
            public boolean check() {
                return true;
            }

            public void timeout() {
                expire(key, this);
            }
        };
        timeouts.put(key, timeout);
        TimeoutManagerImpl.INSTANCE.registerSynchronousTimeoutListener(timeout, delay, 0);
    }

    /** Under the modification lock. */
    void cancelTimeout(String key) {
        TimeoutListener timeout = timeouts.remove(key);
        if (timeout != null) {
            TimeoutManagerImpl.INSTANCE.unregisterSynchronousTimeoutListener(timeout);
        }
    }

    private void expire(String key, TimeoutListener timeout) {
        storage.modificationLock();
        try {
            if (timeouts.get(key) == timeout) {
                timeouts.remove(key);
                storage.remove(null, key);
                fire(key, InvalidationListener.EVENT_INVALIDATION);
            }
        } finally {
            storage.modificationUnlock();
        }
    }

    /** The keys of the region's elements, for clearing. */
    List<String> keys(String group) {
        List<String> keys = new ArrayList<String>();
        for (Object key : storage.keySet(group)) {
            keys.add((String) key);
        }
        return keys;
    }
}
