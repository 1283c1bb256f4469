package com.sap.ip.mmr.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.jmi.reflect.RefObject;

/**
 * A simple Cache with no cleanup strategy.
 */
public class CacheObjects {
	
	/**
	 * With the default of noLimit, the initial capacity falls back to 100 in initialize().
	 */
	public static final int noLimit = -1;
	
	private Map cache = null;
	/**
	 * Used only as an initial capacity hint; put() never enforces it as a maximum.
	 */
	private int maxNumOfObjects = CacheObjects.noLimit;
	
    //-------------------------------------------------------------------------
	//  Constructor
    //-------------------------------------------------------------------------

	public CacheObjects() {
		initialize();
	}
	
	public CacheObjects(int maxNumOfObjects) {
		this.maxNumOfObjects = maxNumOfObjects;
		initialize();
	}
	
    //-------------------------------------------------------------------------
	//  Public methods
    //-------------------------------------------------------------------------

    /**
     * Put several key/value pairs into the Cache. The key will be
     * determined by the mofID in the case of a RefObject.
     * @param col A Collection of Objects.
     */
    public synchronized void putAll(Collection col) {
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
            Object o =  iter.next();
            // Objects that are not RefObject are skipped silently.
            if (o instanceof RefObject)
                put(((RefObject)o).refMofId(), o);
        }
    }

    /**
     * Put a key/value pair into the Cache.
     * @param key The key of the object in the Cache.
     * @param value The Object to put into the Cache.
     * Note : If the key already existed, then the new value will just update the object associated with the key.
     */
    public synchronized void put(String key, Object value) {
        if (key != null && value != null) {
			// An existing entry is updated in place, so its read count is kept and its update
			// count rises.
			if (!cache.containsKey(key)) {
				CacheObjectsEntry cacheObjectsEntry = new CacheObjectsEntry(value); 
		        cache.put(key, cacheObjectsEntry);
			}
			else {
				CacheObjectsEntry cacheObjectsEntry = (CacheObjectsEntry)(cache.get(key));
				cacheObjectsEntry.setObject(value);
			}
        }
    }


    /**
     * Get the object, that is associated with the key.
     * @param key The key of the object in the Cache.
     * @return The cached object or null.
     */
    public synchronized Object get(String key) {
        if (key == null)
            return null;
        
        if (cache.containsKey(key)) {
			CacheObjectsEntry cacheObjectsEntry = (CacheObjectsEntry)(cache.get(key));
            return cacheObjectsEntry.getObject();
        }
        else
            return null;
    }
	
	/**
     * Is an object with the key already cached?.
     * @param key The key of the object in the Cache.
     * @return boolean
     */
    public synchronized boolean contains(String key) {
        if (key == null)
            return false;
        return cache.containsKey(key);
    }
    
    /**
     * Returns a new List of all objects currently cached.
     * 
     * @return A List of the cached objects, possibly empty.
     */
    public synchronized Collection getAll() {
        // Each getObject() call here counts as a read on every entry, so listing skews the read
        // statistics.
        ArrayList list = new ArrayList(cache.size());
        for (Iterator i = cache.keySet().iterator(); i.hasNext();) {
			CacheObjectsEntry cacheObjectsEntry = (CacheObjectsEntry)(cache.get(i.next()));
			list.add(cacheObjectsEntry.getObject());
		}
        return list;
    }

    /** 
     * Removes the object with the given key from the cache.
     * @param key The key of the object in the Cache.
     */
    public synchronized void remove(String key) {
        if (key != null)
            cache.remove(key);
    }

    /**
     * Removes all mappings from this map. 
     */
    public synchronized void clear() {
        cache.clear();
    }

    /**
     * Returns a string representation of the map. 
     * @return a String representation of the map.
     */
    public synchronized String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("CacheObjects\n");		
		buf.append(cache.size());
		buf.append("  objects\n");
		Iterator iter = cache.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String)iter.next();
			CacheObjectsEntry cacheObjectsEntry = (CacheObjectsEntry)(cache.get(key));
			buf.append("    ");
			buf.append(key);
			buf.append(": ");
			buf.append(cacheObjectsEntry.getReads());
			buf.append(" reads, ");
			buf.append(cacheObjectsEntry.getUpdates());
			buf.append(" updates\n");
		}
		
        return buf.toString();
    }
	
	/**
	 * Capacity is at least 100, for example maxNumOfObjects 20 still gives 100 and noLimit (-1)
	 * also gives 100.
	 */
	private final void initialize() {
		int n = this.maxNumOfObjects;
		if (n < 100)
			n = 100;
		this.cache = new HashMap(n);
	}
	
}
