/*
 * Serves AbstractDBStorage's read, write, update and remove hooks from two ConcurrentHashMaps of
 * byte arrays keyed by entry key, one for objects and one for attributes. Region id, creation and
 * expiration are ignored, so the same key shares one slot across regions. Each hook returns null
 * or does nothing for a null key.
 */
package com.sap.engine.cache.spi.storage.impl;

import com.sap.util.cache.spi.storage.AbstractDBStorage;

import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Simulates a database access.
 * Stores all data in memory (in {@link ConcurrentHashMap}).
 * Can be used to avoid any database access during development and testing processes.  
 * 
 */
public class MemoryDBStorage extends AbstractDBStorage {

    public MemoryDBStorage() {
        super(false, 0);
    }
    
    /**
     * Not null objects.
     */
    private Map<String, byte[]> storage = new ConcurrentHashMap<String, byte[]>();

    /**
     * Not null attributes.
     */
    private Map<String, byte[]> attributesStorage = new ConcurrentHashMap<String, byte[]>();

    @Override
    protected byte[] getObject(int regionId, String key) {
        if (key == null)
            return null;
        return storage.get(key);
    }

    @Override
    protected byte[] getAttributes(int regionId, String key) {
        if (key == null)
            return null;
        return attributesStorage.get(key);
    }

    /**
     * Drops the attributes too and returns the removed object bytes, or null if absent.
     */
    @Override
    protected Object removePersistent(int regionId, String key) {
        if (key == null)
            return null;
        attributesStorage.remove(key);
        return storage.remove(key);
    }

    /**
     * Synchronized so that concurrent writes cannot both pass the existence check; an existing key
     * gives SQLException, and ConcurrentHashMap rejects null arrays with NullPointerException.
     */
    @Override
    protected synchronized void write(int regionId, String key, long creation, long expiration, byte[] object, byte[] attributes)
            throws SQLException 
    {
        if (key == null)
            return;
        if (storage.containsKey(key))
        {
            throw new SQLException("Already exists");
        }
        storage.put(key, object);
        attributesStorage.put(key, attributes);
    }

    @Override
    protected void update(int regionId, String key, long creation, long expiration, byte[] object, byte[] attributes)
            throws SQLException 
    {
        if (key == null)
            return;
        // Unlike write, this overwrites or creates without checking that the key exists.
        storage.put(key, object);
        attributesStorage.put(key, attributes);        
    }

}
