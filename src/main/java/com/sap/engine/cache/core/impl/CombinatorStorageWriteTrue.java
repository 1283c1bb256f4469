package com.sap.engine.cache.core.impl;

import com.sap.util.cache.GCListener;
import com.sap.util.cache.exception.CacheException;
import com.sap.util.cache.spi.storage.CacheItemImpl;
import com.sap.util.cache.spi.storage.StorageFetcher;
import com.sap.util.cache.spi.storage.StoragePlugin;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A storage of two: every write goes through to the back end as well as the front end (write
 * true), reads are served by the front end and, on a miss, by the back end, whose value is then
 * kept in the front end again. Eviction, counts, sizes, locks and the mode keeper are the front
 * end's: an element evicted from the front end stays in the back end.
 */
public class CombinatorStorageWriteTrue implements StoragePlugin, StorageFetcher {

    private final String regionName;
    private StoragePlugin frontEnd;
    private StoragePlugin backEnd;

    public CombinatorStorageWriteTrue(String regionName) {
        this.regionName = regionName;
    }

    public void setFrontEnd(StoragePlugin frontEnd) {
        this.frontEnd = frontEnd;
    }

    public void setBackEnd(StoragePlugin backEnd) {
        this.backEnd = backEnd;
    }

    public CacheItemImpl put(String group, String key, Object cachedObject, Map attributes) throws CacheException {
        backEnd.put(group, key, cachedObject, attributes);
        return frontEnd.put(group, key, cachedObject, attributes);
    }

    public void putAttributes(String group, String key, Map attributes) throws CacheException {
        backEnd.putAttributes(group, key, attributes);
        frontEnd.putAttributes(group, key, attributes);
    }

    public Map getAttributes(String group, String key) {
        Map attributes = frontEnd.getAttributes(group, key);
        return attributes != null ? attributes : backEnd.getAttributes(group, key);
    }

    public Object evict(String key) {
        return frontEnd.evict(key);
    }

    public void flush() throws CacheException {
        frontEnd.flush();
        backEnd.flush();
    }

    public byte getScope() {
        return backEnd.getScope();
    }

    public boolean exists(String group, String key) {
        return frontEnd.exists(group, key) || backEnd.exists(group, key);
    }

    public Object get(String group, String key) {
        Object value = frontEnd.get(group, key);
        if (value == null) {
            value = backEnd.get(group, key);
            if (value != null) {
                frontEnd.modificationLock();
                try {
                    frontEnd.put(group, key, value, backEnd.getAttributes(group, key));
                } catch (CacheException e) {
                    // the value is still served from the back end
                } finally {
                    frontEnd.modificationUnlock();
                }
            }
        }
        return value;
    }

    public CacheItemImpl remove(String group, String key) {
        backEnd.remove(group, key);
        return frontEnd.remove(group, key);
    }

    public Object invalidate(String group, String key) {
        backEnd.invalidate(group, key);
        return frontEnd.invalidate(group, key);
    }

    public int size() {
        return frontEnd.size();
    }

    public boolean isEmpty(String group) {
        return frontEnd.isEmpty(group);
    }

    public Set keySet(String group) {
        return frontEnd.keySet(group);
    }

    public Collection values(String group) {
        return frontEnd.values(group);
    }

    public void registerGCListener(GCListener listener) {
        frontEnd.registerGCListener(listener);
    }

    public long sizeInBytes() {
        return frontEnd.sizeInBytes();
    }

    public long keysSizeInBytes() {
        return frontEnd.keysSizeInBytes();
    }

    public void modificationLock() {
        frontEnd.modificationLock();
    }

    public void modificationUnlock() {
        frontEnd.modificationUnlock();
    }

    public void readLock() {
        frontEnd.readLock();
    }

    public void readUnlock() {
        frontEnd.readUnlock();
    }

    public void setModeKeeper(Object modeKeeper) {
        frontEnd.setModeKeeper(modeKeeper);
    }

    public CacheItemImpl[] getAllItems() {
        return ((StorageFetcher) frontEnd).getAllItems();
    }

    public String toString() {
        return super.toString() + "[region=" + regionName + ",frontEnd=" + frontEnd + ",backEnd=" + backEnd + "]";
    }
}
