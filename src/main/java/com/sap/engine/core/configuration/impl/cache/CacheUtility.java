/*
 * Declares a cache keyed by ConfigurationPath: two ways to add entries, lookup, removal, a
 * membership test, key and value iteration and listener registration, plus a ReentrantLock and
 * Condition that callers can use to coordinate access to it.
 */
package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.util.cache.CacheListener;

import java.util.Iterator;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public interface CacheUtility {
    public void addCache(ConfigurationPath path, Object object) throws ConfigurationException;

    public void addToWeakCache(ConfigurationPath path, Object object) throws ConfigurationException;

    public Object getByKey(ConfigurationPath path);

    public void remove(ConfigurationPath key);

    public Iterator keyIterator();

    public Iterator valueIterator();

    public boolean containsKey(ConfigurationPath key);

    public void registerCacheListener(CacheListener cacheListener);

    public ReentrantLock getMonitor();

    public Condition getCondition();

}
