/*
 * Keeps each object's bytes and its attribute bytes in two concurrent in-memory maps keyed only by
 * the string key; the region id, creation and expiration arguments are never consulted. write
 * inserts only keys not yet in the object map and throws SQLException otherwise, update overwrites
 * both maps unconditionally, and removePersistent clears both. A null key reads as absent, removes
 * nothing and writes nothing.
 */
package com.sap.engine.cache.spi.storage.impl;

import com.sap.util.cache.spi.storage.AbstractDBStorage;

import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryDBStorage extends AbstractDBStorage {
    private Map<String, byte[]> storage;
    private Map<String, byte[]> attributesStorage;


    public MemoryDBStorage() {
        super(false, 0);
        storage = new ConcurrentHashMap<String, byte[]>();
        attributesStorage = new ConcurrentHashMap<String, byte[]>();
    }

    @Override
    protected byte[] getObject(int regionId, String key) {
        if (key != null) {
            return storage.get(key);
        } else {
            return null;
        }
    }

    @Override
    protected byte[] getAttributes(int regionId, String key) {
        if (key != null) {
            return attributesStorage.get(key);
        } else {
            return null;
        }
    }

    @Override
    protected Object removePersistent(int regionId, String key) {
        if (key != null) {
            attributesStorage.remove(key);
            // Attributes go first, then the removed object bytes are returned, or null when the
            // key was absent.
            return storage.remove(key);
        } else {
            return null;
        }
    }

    @Override
    protected synchronized void write(int regionId, String key, long creation, long expiration, byte[] object, byte[] attributes) throws SQLException {
        if (key != null) {
            // The check and the two puts run under the instance lock, so concurrent writers of one
            // key cannot both pass the check.
            if (storage.containsKey(key)) {
                throw new SQLException("Already exists");
            } else {
                storage.put(key, object);
                attributesStorage.put(key, attributes);
            }
        }
    }

    @Override
    protected void update(int regionId, String key, long creation, long expiration, byte[] object, byte[] attributes) throws SQLException {
        if (key != null) {
            storage.put(key, object);
            attributesStorage.put(key, attributes);
        }
    }
}
