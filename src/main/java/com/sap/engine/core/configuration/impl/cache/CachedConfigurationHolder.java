/*
 * Keeps the cached CachedConfiguration entries, keyed by ConfigurationPath, together with a sorted
 * index of their paths so that a whole range of paths can be found and dropped at once. Every
 * method runs under the cache's own monitor, which init takes from the cache, so init must run
 * first. A thread that misses in getFromCacheWithLock marks the path as being loaded, and other
 * threads asking for that path wait on the condition. The wait ends when putIntoCache,
 * putNonExisting or removeLock clears the mark and signals. A path known not to exist is cached
 * with the shared NON_EXISTING marker, which never enters the path index.
 */
package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.SimpleSortedSet;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.util.cache.CacheGroup;
import com.sap.engine.lib.util.cache.CacheListener;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.Vector;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class CachedConfigurationHolder implements CacheListener {
    
    /**
     * Taken from the cache in init, so holder methods and the cache itself serialize on one
     * monitor; it stays null until init has run.
     */
    private ReentrantLock lock;
    private CacheUtility cache;
    private DerivedConfigurationCache derivedCfgCache;
    private Condition condition;
    
    /**
     * Index of paths of cached existing entries, used for range lookups in
     * invalidateAndRemoveAllCachedSubnodes; deinitialize sets it to null.
     */
    private SimpleSortedSet m_pathKeys = new SimpleSortedSet(ConfigurationPath.getComparator());
    /**
     * Paths that a thread found missing and is now loading; getFromCacheWithLock blocks other
     * callers while a path is in this set.
     */
    private HashSet m_locks = new HashSet();
    
    private static final Location LOCATION = Location.getLocation(CachedConfigurationHolder.class.getName(),"kernel.sda","BC-JAS-COR");
    
    public void init(CacheGroup group) throws ConfigurationException {
        cache = Environment.getInstance().getCacheUtlity("ConfigurationManager DB Cache", ConfigurationController.MAX_CACHED_CONFIGURATIONS, group);
        cache.registerCacheListener(this);
    
        derivedCfgCache = new DerivedConfigurationCache();
        derivedCfgCache.init(group);
    
        lock = cache.getMonitor();
        condition = cache.getCondition();
    }
    
    public void deinitialize() {
        lock.lock();
        try {
            Iterator iter = cache.keyIterator();
    
            // The keys are copied first so that removing entries does not change the key
            // collection while it is being iterated.
            HashSet keySet = new HashSet();
            while (iter.hasNext())
                keySet.add(iter.next());
    
            for (Object obj : keySet) {
                cache.remove((ConfigurationPath) obj);
            }
    
            m_pathKeys.clear();
            m_pathKeys = null;
    
            derivedCfgCache.shutdown();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Called by the cache when a weakly held value was collected. If an entry is present under the
     * key again, it was re-added, so its index entry must stay.
     */
    public void removedByGarbageCollector(Object key) {
        lock.lock();
        try {
            if (getFromCache((ConfigurationPath) key) != null)
                return;

            // after deinitialize the index is gone, and a value collected then has nothing to clean up
            if (key instanceof ConfigurationPath && m_pathKeys != null) {
                m_pathKeys.remove(key);
            }
        } finally {
            lock.unlock();
        }
    }

    public DerivedConfigurationCache getDerivedConfigurationCache() {
        return derivedCfgCache;
    }

    /**
     * Bit 8 of the initial cache mode selects strong caching: a mode of 9 gives 9 & 8 = 8, so the
     * entry is strongly held, while a mode of 7 gives 0, so it goes to the weak cache and may be
     * collected.
     */
    public void putIntoCache(CachedConfiguration value) throws ConfigurationException {
        lock.lock();
        try {
            //cache mode bit 8 keeps the entry strongly referenced
            if ((value.getInitialCacheMode() & 8) == 8)
                cache.addCache(value.getPath(), value);
            else
                cache.addToWeakCache(value.getPath(), value);

            // Clearing the path from m_locks and signalling all waiters wakes threads blocked in
            // getFromCacheWithLock, which then find this entry.
            m_pathKeys.add(value.getPath());
            //signal blocked threads
            m_locks.remove(value.getPath());

            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public void putNonExisting(ConfigurationPath path) throws ConfigurationException {
        lock.lock();
        try {
            // The marker is strongly cached and not added to m_pathKeys, so range invalidation
            // skips it; only removeNonExisting or clearCache removes it.
            cache.addCache(path, CachedConfiguration.NON_EXISTING);

            //signal blocked threads
            m_locks.remove(path);
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public CachedConfiguration getFromCache(ConfigurationPath key) {
        lock.lock();    
        try {
            return (CachedConfiguration) cache.getByKey(key);
        } finally {
            lock.unlock();
        }
    }

    /**
     * On a miss the key is marked as loading, so a caller that gets null must later call
     * putIntoCache, putNonExisting or removeLock. Otherwise every other caller for that key waits
     * forever. An interrupt is only logged, and the wait continues.
     */
    public CachedConfiguration getFromCacheWithLock(ConfigurationPath key) {
        lock.lock();
        try {
            while (m_locks.contains(key)) {
                try {
                    condition.await();
                } catch (InterruptedException e) {
                    if (LOCATION.beDebug())
                        SimpleLogger.traceThrowable(100, LOCATION, "Interrupted in CachedConfigurationHolder.wait()", e);
                }
            }
    
            CachedConfiguration result = (CachedConfiguration) cache.getByKey(key);
            if (result == null)
                m_locks.add(key);
    
            return result;
        } finally {
            lock.unlock();
        }
    }

    public void removeLock(ConfigurationPath path) {
        lock.lock();
        try {
            m_locks.remove(path);
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The path index is updated together with the cache so that range lookups no longer return
     * this path.
     */
    public void removeFromCache(CachedConfiguration value) {
        //does not check anything - for inner use only
        lock.lock();
        try {
            cache.remove(value.getPath());
            m_pathKeys.remove(value.getPath());
        } finally {
            lock.unlock();
        }
    }

    public void removeNonExisting(ConfigurationPath path) {
        lock.lock();
        try {
            cache.remove(path);
        } finally {
            lock.unlock();
        }
    }

    public void invalidateAndRemoveAllCachedSubnodes(ConfigurationPath path, long timeStamp) {
        lock.lock();
        try {
            // The range runs from the path up to its string followed by '\0', in the order of
            // ConfigurationPath's comparator.
            ConfigurationPath nextPath = ConfigurationPath.getConfigurationPath(path.getPathString() + '\0');
            SortedSet subNodes = m_pathKeys.subSet(path, nextPath);
    
            for (Object subNode : subNodes) {
                CachedConfiguration cached = getFromCache((ConfigurationPath) subNode);
    
                if (cached == null || cached == CachedConfiguration.NON_EXISTING)
                    continue;
    
                // Long.MAX_VALUE becomes the entry's timestamp and its data is dropped, so any
                // later prepareRead or consistencyCheck with a smaller timestamp throws
                // InconsistentReadException.
                cached.invalidateEntry(Long.MAX_VALUE);
                cache.remove(cached.getPath());
            }
    
            // Clearing the range view removes these paths from m_pathKeys as well, NON_EXISTING
            // and already collected ones included.
            subNodes.clear();
        } finally {
            lock.unlock();
        }

        // The derived cache is invalidated after the holder's lock is released.
        derivedCfgCache.invalidateAllSubNodes(path);
    }

    /**
     * Returns "+ path" for each existing entry whose data is loaded and that is not hidden, then
     * "- path" for each non-existing marker. Existing entries without loaded data are left out.
     */
    public String[] listCache() {
        lock.lock();

        try {
            Iterator it = cache.keyIterator();
    
            //first quickly copy the keys
            Vector allCachedKeysV = new Vector();
            while (it.hasNext())
                allCachedKeysV.add(it.next());
    
            //now get all the keys of the configurations
            SimpleSortedSet allKeys = new SimpleSortedSet(ConfigurationPath.getComparator());
            SimpleSortedSet allKeysNotExisting = new SimpleSortedSet(ConfigurationPath.getComparator());
    
            for (Object key : allCachedKeysV) {
                if (key instanceof ConfigurationPath) {
                    CachedConfiguration value = (CachedConfiguration) cache.getByKey((ConfigurationPath) key);
    
                    //if data is loaded and not NON_EXISTING
                    if (value != null && value != CachedConfiguration.NON_EXISTING)
                        if (value.isDataAvailable()) {
                            allKeys.add(key);
                        }
    
                    if (value == CachedConfiguration.NON_EXISTING) {
                        allKeysNotExisting.add(key);
                    }
                }
            }
    
            //now leave in the list only the non-hiddden
            for (String hiddenString : ConfigurationController.HIDDEN_CONFIGURATIONS_SET) {
                ConfigurationPath hiddenPath = ConfigurationPath.getConfigurationPath(hiddenString);
                allKeys.remove(hiddenPath);
            }
    
            String[] result =
                new String[allKeys.size() + allKeysNotExisting.size()];
    
            Vector v = new Vector(allKeys);
    
            for (int i = 0; i < allKeys.size(); i++) {
                result[i] = "+ " + v.elementAt(i);
            }
    
            v = new Vector(allKeysNotExisting);
    
            // With two "+" entries and one "-" entry, i runs from 2 to 2 and reads element 2 - 2 =
            // 0 of the non-existing list.
            for (int i = allKeys.size(); i < allKeys.size() + allKeysNotExisting.size(); i++) {
                result[i] = "- " + v.elementAt(i - allKeys.size());
            }
    
            return result;
        } finally {
          lock.unlock();
        }
    }

    /**
     * Each existing entry loses its data but keeps its timestamp, because Long.MIN_VALUE is
     * ignored by invalidateEntry. It is then put back as weakly cached, so the next read reloads
     * it from the database. Non-existing markers are removed. The nested removeFromCache and
     * removeNonExisting calls re-enter the same reentrant lock.
     */
    public void clearCache() throws ConfigurationException {
        lock.lock();
        try {
            Iterator allKeysIterator = cache.keyIterator();
    
            //first quickly copy the keys
            Vector allKeys = new Vector();
    
            while (allKeysIterator.hasNext()) {
                Object key = allKeysIterator.next();
                if (key instanceof ConfigurationPath) {
                    allKeys.add(key);
                }
            }
    
            for (int i = 0; i < allKeys.size(); i++) {
                CachedConfiguration cached = (CachedConfiguration) cache.getByKey((ConfigurationPath) allKeys.elementAt(i));
    
                if (cached != null && cached != CachedConfiguration.NON_EXISTING) {
                    cached.invalidateEntry(Long.MIN_VALUE);
                    removeFromCache(cached);
                    // Re-adding as weak lets the collector drop entries whose cache mode asked for
                    // strong caching, and the path goes back into the index that removeFromCache
                    // cleared.
                    cache.addToWeakCache(cached.getPath(), cached);
                    m_pathKeys.add(cached.getPath());
                } else if (cached == CachedConfiguration.NON_EXISTING)
                    removeNonExisting((ConfigurationPath) allKeys.elementAt(i));
            }
        } finally {
            lock.unlock();
        }
    }
    
}
