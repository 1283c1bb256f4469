package com.sap.engine.cache.core.impl;

import com.sap.util.cache.CacheFacade;
import com.sap.util.cache.CacheRegion;
import com.sap.util.cache.ElementConfiguration;
import com.sap.util.cache.ElementConfigurationInfo;
import com.sap.util.cache.InvalidationListener;
import com.sap.util.cache.exception.CacheException;
import com.sap.util.cache.spi.storage.StoragePlugin;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The facade of a cache region (group null: all elements of the region) or of one of its groups,
 * over the region's storage plug-in. Keys are unique in the region; a group is the part of them
 * put under its name. Calls that name a group act on that group. Writes hold the storage's
 * modification lock. Nothing is sent to other nodes, so the event and mode flags change nothing.
 */
class CacheFacadeImpl implements CacheFacade {

    private final CacheRegionImpl region;
    private final String group;
    private final Settings settings = new Settings();
    private final Set<String> children = new HashSet<String>();

    CacheFacadeImpl(CacheRegionImpl region, String group) {
        this.region = region;
        this.group = group;
    }

    private static final class Settings implements ElementConfiguration {
        private volatile long timeToLive = DEFAULT_TIME_TO_LIVE;
        private volatile long absEvictionTime = DEFAULT_ABS_EVICTION_TIME;

        public long getTimeToLive() {
            return timeToLive;
        }

        public long getAbsEvictionTime() {
            return absEvictionTime;
        }

        public void setTimeToLive(long timeToLive) {
            this.timeToLive = timeToLive;
        }

        public void setAbsEvictionTime(long absEvictionTime) {
            this.absEvictionTime = absEvictionTime;
        }
    }

    /** Milliseconds until a new element times out, -1 if it does not. */
    private long timeout() {
        long ttl = settings.getTimeToLive();
        long abs = settings.getAbsEvictionTime();
        long delay = ttl > 0 ? ttl : -1;
        if (abs > 0) {
            long untilAbs = Math.max(0, abs - System.currentTimeMillis());
            if (delay < 0 || untilAbs < delay) {
                delay = untilAbs;
            }
        }
        return delay;
    }

    private static void checkKey(String key) {
        if (key == null) {
            throw new IllegalArgumentException("Key is null");
        }
    }

    // CacheGroup

    public ElementConfigurationInfo getElementConfigurationInfo() {
        return settings;
    }

    public ElementConfiguration getElementConfiguration() {
        return settings;
    }

    public void put(String key, Object value) throws CacheException {
        put(key, value, (Map) null);
    }

    public void putBundle(Map values) throws CacheException {
        putBundle(values, (Map) null);
    }

    public void put(String key, Object value, boolean mode, boolean fireMode) throws CacheException {
        put(key, value, (Map) null);
    }

    public void put(String key, Object value, boolean mode, byte fireMode) throws CacheException {
        put(key, value, (Map) null);
    }

    public void putBundle(Map values, boolean mode, boolean fireMode) throws CacheException {
        putBundle(values, (Map) null);
    }

    public void putBundle(Map values, boolean mode, byte fireMode) throws CacheException {
        putBundle(values, (Map) null);
    }

    public void put(String key, Object value, Map attributes) throws CacheException {
        checkKey(key);
        StoragePlugin storage = region.storage();
        storage.modificationLock();
        try {
            boolean existed = storage.exists(null, key);
            storage.put(group, key, value, attributes);
            region.scheduleTimeout(key, timeout());
            region.fire(key, existed ? InvalidationListener.EVENT_MODIFICATION : InvalidationListener.EVENT_PUT);
        } finally {
            storage.modificationUnlock();
        }
    }

    /** The attributes map holds the attributes of each element under its key. */
    public void putBundle(Map values, Map attributes) throws CacheException {
        for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            put((String) entry.getKey(), entry.getValue(), attributes == null ? null : (Map) attributes.get(entry.getKey()));
        }
    }

    public void put(String key, Object value, Map attributes, boolean mode, boolean fireMode) throws CacheException {
        put(key, value, attributes);
    }

    public void put(String key, Object value, Map attributes, boolean mode, byte fireMode) throws CacheException {
        put(key, value, attributes);
    }

    public void putBundle(Map values, Map attributes, boolean mode, boolean fireMode) throws CacheException {
        putBundle(values, attributes);
    }

    public void putBundle(Map values, Map attributes, boolean mode, byte fireMode) throws CacheException {
        putBundle(values, attributes);
    }

    public void putAttributes(String key, Map attributes) throws CacheException {
        checkKey(key);
        StoragePlugin storage = region.storage();
        storage.modificationLock();
        try {
            storage.putAttributes(group, key, attributes);
            region.fire(key, InvalidationListener.EVENT_ATT_CHANGE);
        } finally {
            storage.modificationUnlock();
        }
    }

    public void putAttributesBundle(Map attributesByKey) throws CacheException {
        for (Iterator it = attributesByKey.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            putAttributes((String) entry.getKey(), (Map) entry.getValue());
        }
    }

    public Object get(String key) {
        checkKey(key);
        StoragePlugin storage = region.storage();
        storage.readLock();
        try {
            return storage.get(group, key);
        } finally {
            storage.readUnlock();
        }
    }

    public Object get(String key, boolean defaultOperations) {
        return get(key);
    }

    public Map getBundle(Set keys) {
        Map result = new HashMap();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String key = (String) it.next();
            Object value = get(key);
            if (value != null) {
                result.put(key, value);
            }
        }
        return result;
    }

    public Map getBundle(Set keys, boolean defaultOperations) {
        return getBundle(keys);
    }

    public Map getAttributes(String key) {
        checkKey(key);
        return region.storage().getAttributes(group, key);
    }

    public Map getAttributes(String key, boolean defaultOperations) {
        return getAttributes(key);
    }

    public void clear() {
        StoragePlugin storage = region.storage();
        storage.modificationLock();
        try {
            for (String key : region.keys(group)) {
                remove(key);
            }
        } finally {
            storage.modificationUnlock();
        }
    }

    public void remove(String key) {
        checkKey(key);
        StoragePlugin storage = region.storage();
        storage.modificationLock();
        try {
            if (storage.exists(group, key)) {
                region.cancelTimeout(key);
                storage.remove(group, key);
                region.fire(key, InvalidationListener.EVENT_REMOVAL);
            }
        } finally {
            storage.modificationUnlock();
        }
    }

    public void removeBundle(Set keys) {
        for (Iterator it = keys.iterator(); it.hasNext();) {
            remove((String) it.next());
        }
    }

    /** Removes the elements of the map's keys; a null map removes all elements. */
    public void remove(Map keys) {
        if (keys == null) {
            clear();
        } else {
            removeBundle(keys.keySet());
        }
    }

    public void remove(String key, boolean defaultOperations, boolean fireEvent) {
        remove(key);
    }

    public void remove(String key, boolean defaultOperations, byte fireMode) {
        remove(key);
    }

    public void removeBundle(Set keys, boolean defaultOperations, boolean fireEvent) {
        removeBundle(keys);
    }

    public void removeBundle(Set keys, boolean defaultOperations, byte fireMode) {
        removeBundle(keys);
    }

    public void remove(Map keys, boolean defaultOperations, boolean fireEvent) {
        remove(keys);
    }

    public void remove(Map keys, boolean defaultOperations, byte fireMode) {
        remove(keys);
    }

    public boolean isEmpty() {
        return region.storage().isEmpty(group);
    }

    public boolean containsKey(String key) {
        checkKey(key);
        return region.storage().exists(group, key);
    }

    public Set keySet() {
        return new HashSet(region.keys(group));
    }

    public Collection values() {
        return region.storage().values(group);
    }

    public synchronized void addChild(String child) throws CacheException {
        children.add(child);
    }

    public synchronized void removeChild(String child) throws CacheException {
        children.remove(child);
    }

    public synchronized Set getChildren() throws CacheException {
        return new HashSet<String>(children);
    }

    public CacheRegion getCacheRegion() {
        return region;
    }

    public String getName() {
        return group == null ? region.getRegionConfiguration().getName() : group;
    }

    // CacheFacade: the calls naming a group act on that group of the region

    public void put(String key, Object value, String regionName) throws CacheException {
        region.group(regionName).put(key, value);
    }

    public void putBundle(Map values, String regionName) throws CacheException {
        region.group(regionName).putBundle(values);
    }

    public void put(String key, Object value, String regionName, boolean defaultOperations, boolean fireEvent) throws CacheException {
        region.group(regionName).put(key, value);
    }

    public void put(String key, Object value, String regionName, boolean defaultOperations, byte fireMode) throws CacheException {
        region.group(regionName).put(key, value);
    }

    public void putBundle(Map values, String regionName, boolean defaultOperations, boolean fireEvent) throws CacheException {
        region.group(regionName).putBundle(values);
    }

    public void putBundle(Map values, String regionName, boolean defaultOperations, byte fireMode) throws CacheException {
        region.group(regionName).putBundle(values);
    }

    public void put(String key, Object value, Map attributes, String regionName) throws CacheException {
        region.group(regionName).put(key, value, attributes);
    }

    public void putBundle(Map values, Map attributes, String regionName) throws CacheException {
        region.group(regionName).putBundle(values, attributes);
    }

    public void put(String key, Object value, Map attributes, String regionName, boolean defaultOperations, boolean fireEvent) throws CacheException {
        region.group(regionName).put(key, value, attributes);
    }

    public void put(String key, Object value, Map attributes, String regionName, boolean defaultOperations, byte fireMode) throws CacheException {
        region.group(regionName).put(key, value, attributes);
    }

    public void putBundle(Map values, Map attributes, String regionName, boolean defaultOperations, boolean fireEvent) throws CacheException {
        region.group(regionName).putBundle(values, attributes);
    }

    public void putBundle(Map values, Map attributes, String regionName, boolean defaultOperations, byte fireMode) throws CacheException {
        region.group(regionName).putBundle(values, attributes);
    }

    public void remove(Map keys, String regionName) {
        region.group(regionName).remove(keys);
    }

    public void remove(Map keys, String regionName, boolean defaultOperations, boolean fireEvent) {
        region.group(regionName).remove(keys);
    }

    public void remove(Map keys, String regionName, boolean defaultOperations, byte fireMode) {
        region.group(regionName).remove(keys);
    }

    public void addChild(String parent, String child) throws CacheException {
        region.group(parent).addChild(child);
    }

    public void removeChild(String parent, String child) throws CacheException {
        region.group(parent).removeChild(child);
    }

    public Set getChildren(String regionName) throws CacheException {
        return region.group(regionName).getChildren();
    }

    public long getRegionSize() {
        return region.storage().size();
    }

    public long getRegionSizeInBytes() {
        return region.storage().sizeInBytes();
    }

    public long getRegionKeysSizeInBytes() {
        return region.storage().keysSizeInBytes();
    }

    public int getRegionCalculatedSize() throws IllegalArgumentException, IllegalAccessException {
        return region.storage().size();
    }
}
