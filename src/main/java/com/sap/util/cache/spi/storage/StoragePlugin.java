/*
 * Contract for a cache storage backend addressed by group and key. It covers storing values and
 * attributes, reading, existence checks, removal, invalidation and eviction, per-group key and
 * value listings, size figures, GCListener registration, lock and unlock pairs for modification
 * and reading, a mode keeper and a scope byte. put, putAttributes and flush may throw
 * CacheException.
 */
package com.sap.util.cache.spi.storage;

import com.sap.util.cache.GCListener;
import com.sap.util.cache.exception.CacheException;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface StoragePlugin {
    public CacheItemImpl put(String group, String key, Object cachedObject, Map attributes)
    throws CacheException;
    public void putAttributes(String group, String key, Map attributes)
    throws CacheException;
    public Map getAttributes(String group, String key);
    public Object evict(String key);
    public void flush() throws CacheException;
    public byte getScope();
	public boolean exists(String group, String key);
	public Object get(String group, String key);
	public CacheItemImpl remove(String group, String key);
	public Object invalidate(String group, String key);
	public int size();
	public boolean isEmpty(String group);
	public Set keySet(String group);
	public Collection values(String group);
	public void registerGCListener(GCListener listener);
	public long sizeInBytes();
	public long keysSizeInBytes();
    public void modificationLock();
    public void modificationUnlock();
    public void readLock();
    public void readUnlock();
    public void setModeKeeper(Object modeKeeper);
}
