package com.sap.security.core.server.util0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Simple extension of HashMap which provides an LRU
 * (least recently used) displacement strategy.
 */
public class LRUHashMap extends HashMap {

    static final long serialVersionUID = 6557518079681878977L;

    /**
     * Callback interface to inform about the
     * displacement of an element from the map.
     */
    public interface IDisplacementCallback {
        /**
         * Called before the evicted entry is removed, so the map still holds it during the
         * callback.
         */
        public void displace(Object key, Object value);
    }

    private final int _maxSize;
    private LinkedListDirectAccess _LRUList;
    private ArrayList _callbackHandlers = null;
    private String _unsupportedText;

    /**
     * The stored value plus its node in the recency list, so that a lookup can move the node to
     * the front without searching the list.
     */
    private static class LRUMapEntry {
        public Object value;
        public LinkedListDirectAccess.Entry LRUEntry;
    }

    /**
     * Constructor.
     *
     * @param maxSize Maximum number of elements, this value
     *                defines the maximum capacity of the cache.
     */
    public LRUHashMap(int maxSize) {
        super();
        // The max size is not validated; with 0 or less, the full check never matches and the map
        // is never trimmed.
        _unsupportedText = "This method is not implemented in class " + LRUHashMap.class.getName();

        _maxSize = maxSize;
        _LRUList = new LinkedListDirectAccess();
    }

    /**
     * Registers a callback handler which is invoked in case of an
     * element is removed from the cache.
     *
     * @param callback Callback object to be registered.
     */
    public synchronized void registerDisplacementCallback(IDisplacementCallback callback) {
        if (_callbackHandlers == null) _callbackHandlers = new ArrayList(1);
        _callbackHandlers.add(callback);
    }

    public synchronized void clear() {
        super.clear();
        _LRUList.clear();
    }

    /**
     * If the specified key is found in the cache, its associated value
     * is returned and the element is marked as most recently used.
     */
    public Object get(Object key) {
        // The hash lookup is unsynchronized; only the list update is locked, so a get racing a put
        // or remove is not fully guarded.
        LRUMapEntry mapEntry = (LRUMapEntry)super.get(key);
        if (mapEntry == null) return null;
        synchronized(this) {
            _LRUList.moveToFront(mapEntry.LRUEntry);
        }
        return mapEntry.value;
    }

    public synchronized Object put(Object key, Object value) {
        LRUMapEntry mapEntry;

        // If there is already an element with the same key,
        // its value is replaced and no callback is invoked.
        if ( super.containsKey(key) ) {
            // Replacing a value neither evicts nor calls callbacks; the previous value is kept
            // before the entry is updated and is returned.
            mapEntry = (LRUMapEntry)super.get(key);
            Object oldValue = mapEntry.value;
            mapEntry.value = value;

            // Mark this element as most recently used
            _LRUList.moveToFront(mapEntry.LRUEntry);

            mapEntry = (LRUMapEntry)super.put(key, mapEntry);
            return oldValue;
        }
        
        // The cache is full, remove the least recently used element.
        // All registered callback handlers are invoked.
        if (super.size() == _maxSize) {
            // Eviction only happens when a new key arrives in a full map, so the size never goes
            // beyond _maxSize.
            Object lastKey = _LRUList.removeLast();
            if (_callbackHandlers != null) {
                // Callbacks to be invoked with the element's value
                Object lastValue = ((LRUMapEntry)super.get(lastKey)).value;
                for (int i=0; i<_callbackHandlers.size(); i++) {
                    IDisplacementCallback callback = (IDisplacementCallback)_callbackHandlers.get(i);
                    callback.displace(lastKey, lastValue);
                }
            }
            super.remove(lastKey);
        }

        // Insert the new element at the front of the cache.
        mapEntry = new LRUMapEntry();
        mapEntry.value = value;
        // The list node holds the key, which lets removeLast() return the key needed to remove the
        // hash entry.
        mapEntry.LRUEntry = _LRUList.addFirst(key);
        super.put(key, mapEntry);

        // No previous value
        return null;
    }


    /**
     * Like put(), this method is synchronized, since it changes the shared recency
     * list.
     */
    public synchronized Object remove(Object key) {

        if ( super.containsKey(key) ) {
            LRUMapEntry entry = (LRUMapEntry)super.get(key);
            super.remove(key);
            _LRUList.remove(entry.LRUEntry);

            // registered value to remove
            return entry.value;
        }
        else 
            // no registered value
            return null;
    }

    /**
     * This is a HashMap extension which doesn't makes sense.
     */
    public Object clone() throws UnsupportedOperationException {
        // These operations would expose the internal LRUMapEntry wrappers instead of the stored
        // values, so they are rejected.
        throw new UnsupportedOperationException(_unsupportedText);
    }
    
    /**
     * This is a HashMap extension which doesn't makes sense.
     */
    public boolean containsValue(Object value) throws UnsupportedOperationException {
        throw new UnsupportedOperationException(_unsupportedText);
    }
    
    /**
     * This is a HashMap extension which doesn't makes sense.
     */
    public Set entrySet() throws UnsupportedOperationException {
        throw new UnsupportedOperationException(_unsupportedText);
    }
    
    /**
     * This is a HashMap extension which doesn't makes sense.
     */
    public void putAll(Map t) throws UnsupportedOperationException {
        throw new UnsupportedOperationException(_unsupportedText);
    }
    
    /**
     * This is a HashMap extension which doesn't makes sense.
     */
    public Collection values() throws UnsupportedOperationException {
        throw new UnsupportedOperationException(_unsupportedText);
    }
}
