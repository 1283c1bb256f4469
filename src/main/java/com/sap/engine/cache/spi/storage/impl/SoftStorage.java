/*
 * Stores cached values behind soft references in a concurrent map keyed by key alone, ignoring
 * groups, and keeps an item count and an estimated byte total. Every put and remove updates these
 * totals and reports them to the ModeKeeper, which decides on eviction, so setModeKeeper must be
 * called before either is used. A background thread started by the constructor waits on the
 * reference queue. When the garbage collector clears a value, it notifies the registered
 * GCListener with the item's key. The class is itself the ReentrantLock behind modificationLock,
 * and read locks do nothing.
 */
package com.sap.engine.cache.spi.storage.impl;

import com.sap.util.cache.GCListener;
import com.sap.util.cache.spi.storage.CacheItemImpl;
import com.sap.util.cache.spi.storage.StorageFetcher;
import com.sap.util.cache.spi.storage.StoragePlugin;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class SoftStorage extends ReentrantLock implements StoragePlugin, StorageFetcher {
    private GCListener gcListener;
    private ModeKeeper modeKeeper;

    /**
     * Running sums adjusted on every put and remove. The byte total covers values only; keys are
     * summed separately.
     */
    private long globalSizeInBytes; // total size
    private long keysSizeInBytes; // keys size

    /**
     * Item count maintained by put and remove. It is reported to the ModeKeeper, returned by size,
     * and kept apart from the map's own size.
     */
    private int count;

    /**
     * for StorageFetcher interface
     *
     * @return common array
     */
    public CacheItemImpl[] getAllItems() {
        // The first pass counts items whose value is still reachable so the array can be sized.
        // The second pass fills it, again skipping cleared values.
        int count = 0;
        for (Iterator it = storage.values().iterator(); it.hasNext();) {
            CacheItem temp = (CacheItem) it.next();
            if (temp != null && temp.get() != null) {
                count++;
            }
        }
        int index = 0;
        CacheItemImpl[] res = new CacheItemImpl[count];
        for (Iterator it = storage.values().iterator(); it.hasNext();) {
            CacheItem temp = (CacheItem) it.next();
            if (temp != null && temp.get() != null) {
                res[index++] = temp;
            }
        }
        return res;
    }

    /**
     * Used for complex size calculation strategy
     */
    private enum CommonObjectType {
        UNKNOWN, BYTE_ARRAY, STRING, CHAR_ARRAY, INT_ARRAY, LONG_ARRAY, UNRECOGNIZED
    }

    /**
     * Resolved once from the first non-null value sized, then applied to every later value.
     */
    private CommonObjectType type = CommonObjectType.UNKNOWN;

    private Map<String, CacheItem> storage;

    private ReferenceQueue referenceQueue;

    /**
     * Fixed estimate added to every size for per-object overhead.
     */
    private static final int OBJECT_SHELL_SIZE = 10;

    /**
     * Registers with referenceQueue and carries its item, so the queue thread can find which item
     * lost its value.
     */
    private class WrappedSoftReference extends SoftReference {
        private final CacheItem cacheItem;

        private WrappedSoftReference(final Object value, final CacheItem cacheItem) {
            super(value, referenceQueue);
            this.cacheItem = cacheItem;
        }
    }

    private class CacheItem extends CacheItemImpl {
        private boolean isRemoved = false;
        private final WrappedSoftReference ref;

        private CacheItem(final String key, final Object value, final int sizeInBytes) {
            // The value is not passed to the superclass. Only the soft reference holds it, so the
            // garbage collector can reclaim it.
            super(key, null);
            this.sizeInBytes = sizeInBytes;
            ref = new WrappedSoftReference(value, this);
        }

        public Object get() {
            return ref.get();
        }

        /**
         * The synchronized flag makes the listener fire at most once per item, whether reached
         * from a replacing put or from the queue thread. It does not take the entry out of the map
         * or adjust the totals.
         */
        private void remove() {
            synchronized (this) {
                if (isRemoved) {
                    return;
                }
                isRemoved = true;
            }

            if (gcListener != null) {
                gcListener.garbageCollected(key);
            }
        }
    }

    public SoftStorage() {
        start();
    }

    public Object evict(final String key) {
        return remove(null, key);
    }

    /**
     * Group is ignored. Counters are adjusted before the ModeKeeper hears of the removal, so
     * checkOnDecrease gets the new totals. A missing key changes nothing and returns null.
     */
    public CacheItemImpl remove(final String group, final String key) {
        final CacheItem item = storage.remove(key);
        if (item != null) {
            count--;
            globalSizeInBytes -= item.sizeInBytes;
            keysSizeInBytes -= sizeOf(key);
            modeKeeper.onRemove(item);
            modeKeeper.checkOnDecrease(count, globalSizeInBytes);
            return item;
        }
        return null;
    }

    private int calcSize(final Object cachedObject) {
        if (cachedObject == null) {
            return 0;
        }

        try {
            // Once type is fixed, a value of a different class throws ClassCastException. That
            // switches type to UNRECOGNIZED for good, so every later value is sized as a bare
            // shell.
            switch (type) {
            case UNKNOWN:
                type = resolveObjectType(cachedObject);
                // Recurses once, now that type is resolved.
                return calcSize(cachedObject);
            case UNRECOGNIZED:
                return OBJECT_SHELL_SIZE; // for simple objects
            case STRING:
                // Chars count two bytes each: "abc" gives 3 * 2 + 10 = 16. By the rules below, an
                // int[5] gives 5 * 4 + 10 = 30.
                return ((String) cachedObject).length() * 2 + OBJECT_SHELL_SIZE;
            case CHAR_ARRAY:
                return ((char[]) cachedObject).length * 2 + OBJECT_SHELL_SIZE;
            case BYTE_ARRAY:
                return ((byte[]) cachedObject).length + OBJECT_SHELL_SIZE;
            case INT_ARRAY:
                return ((int[]) cachedObject).length * 4 + OBJECT_SHELL_SIZE;
            case LONG_ARRAY:
                return ((long[]) cachedObject).length * 8 + OBJECT_SHELL_SIZE;
            default:
                return OBJECT_SHELL_SIZE;
            }
        } catch (final ClassCastException ex) {
            type = CommonObjectType.UNRECOGNIZED;
            return OBJECT_SHELL_SIZE;
        }
    }

    private static CommonObjectType resolveObjectType(final Object cachedObject) {
        if (cachedObject instanceof String) {
            return CommonObjectType.STRING;
        } else if (cachedObject instanceof byte[]) {
            return CommonObjectType.BYTE_ARRAY;
        } else if (cachedObject instanceof char[]) {
            return CommonObjectType.CHAR_ARRAY;
        } else if (cachedObject instanceof int[]) {
            return CommonObjectType.INT_ARRAY;
        } else if (cachedObject instanceof long[]) {
            return CommonObjectType.LONG_ARRAY;
        }
        return CommonObjectType.UNRECOGNIZED;
    }

    private CacheItemImpl putNewComplex(final String key, final Object cachedObject) {
        // Null values are not stored, and nothing is reported.
        if (cachedObject == null) {
            return null;
        }
        final int sizeInBytes = calcSize(cachedObject);
        keysSizeInBytes += sizeOf(key);
        final CacheItem cacheItem = new CacheItem(key, cachedObject, sizeInBytes);
        // The map entry and totals are updated before onPut and checkOnIncrease, which may trigger
        // eviction within this call.
        storage.put(key, cacheItem);
        count++;
        globalSizeInBytes += sizeInBytes;
        modeKeeper.onPut(cacheItem);
        modeKeeper.checkOnIncrease(count, globalSizeInBytes);
        return cacheItem;
    }

    /**
     * Keys are estimated at two bytes per char plus the shell: key "id42" gives 4 * 2 + 10 = 18.
     */
    private static int sizeOf(final String s) {
        if (s != null) {
            return s.length() * 2 + OBJECT_SHELL_SIZE;
        }
        return 0;
    }

    public CacheItemImpl put(final String group, final String key, final Object cachedObject, final Map attributes) {
        // A previous item under the same key is flagged removed, and its GCListener notice is sent
        // before the new item replaces it in the map.
        final CacheItem cacheItem = storage.get(key);
        if (cacheItem != null) {
            cacheItem.remove();
        }

        return putNewComplex(key, cachedObject);
    }

    public void putAttributes(final String group, final String key, final Map attributes) {
        throw new UnsupportedOperationException();
    }

    private void start() {
        // Concurrency level 1 sizes the map for one updating thread.
        storage = new ConcurrentHashMap(16, 0.75f, 1);
        referenceQueue = new ReferenceQueue();
        // The queue thread blocks until a cleared reference arrives and never exits. An interrupt
        // is printed and waiting resumes.
        new Thread("CML SoftStorage ReferenceQueue") {
            public void run() {
                while (true) {
                    try {
                        final WrappedSoftReference ref = (WrappedSoftReference) referenceQueue.remove();
                        ref.cacheItem.remove();
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void flush() {
    }

    public byte getScope() {
        return 1;
    }

    /**
     * Returns null both for an absent key and for an item whose value was collected.
     */
    public Object get(final String group, final String key) {
        final CacheItem cacheItem = storage.get(key);
        return cacheItem == null ? null : cacheItem.get();
    }

    public Object invalidate(final String group, final String key) {
        return remove(null, key);
    }

    public Map getAttributes(final String group, final String key) {
        throw new UnsupportedOperationException();
    }

    public int size() {
        return count;
    }

    public boolean isEmpty(final String group) {
        return count == 0;
    }

    /**
     * Unmodifiable live view of the map's keys, which can include keys whose values were already
     * collected.
     */
    public Set keySet(final String group) {
        return Collections.unmodifiableSet(storage.keySet());
    }

    public Collection values(final String group) {
        // Snapshot of reachable values only; cleared entries are skipped.
        final ArrayList values = new ArrayList(storage.size());
        for (final Iterator it = storage.values().iterator(); it.hasNext();) {
            final CacheItem item = (CacheItem) it.next();
            final Object val = item.get();
            if (val != null) {
                values.add(val);
            }
        }
        return Collections.unmodifiableCollection(values);
    }

    public Set getGroupSet() {
        // Groups are not kept, so the set is always empty.
        return Collections.EMPTY_SET;
    }

    public void registerGCListener(final GCListener listener) {
        this.gcListener = listener;
    }

    public long sizeInBytes() {
        return globalSizeInBytes;
    }

    public long keysSizeInBytes() {
        return keysSizeInBytes;
    }

    /**
     * Writers lock the storage object itself, which is the ReentrantLock.
     */
    public void modificationLock() {
        lock();
    }

    public void modificationUnlock() {
        unlock();
    }

    public boolean exists(final String group, final String key) {
        return storage.containsKey(key);
    }

    /**
     * Reads take no lock and rely on the concurrent map.
     */
    public void readLock() {
    }

    public void readUnlock() {
    }

    public void setModeKeeper(final Object o) {
        // The argument is cast to ModeKeeper, so any other type fails here with
        // ClassCastException.
        modeKeeper = (ModeKeeper) o;
    }
}
