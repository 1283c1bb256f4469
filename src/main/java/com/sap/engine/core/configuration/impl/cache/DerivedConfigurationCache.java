/*
 * Caches derived configuration data by ConfigurationPath and keeps two dependency indexes, so a
 * change to one path can remove every cached entry derived from it. Entries go either into a plain
 * startup HashMap or into a CacheUtility; the timer task later moves them into the CacheUtility,
 * and evictions from it come back through removedByGarbageCollector. A caller that gets null from
 * getFromDerivedCacheWithLock holds a build mark on that path and must then call
 * addToDerivedConfigurationCache or removeLock so that waiting threads can go on. All state is
 * guarded by the lock and condition taken from the cache in init, so init must run before any
 * other method, and shutdown ends use of the instance.
 */
package com.sap.engine.core.configuration.impl.cache;

import com.sap.engine.core.configuration.impl.ConfigurationDataDerivedImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.SimpleSortedSet;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.util.cache.CacheGroup;
import com.sap.engine.lib.util.cache.CacheListener;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * It runs once as a TimerTask to end the startup phase, and it receives eviction callbacks as a
 * CacheListener.
 */
public class DerivedConfigurationCache extends TimerTask implements CacheListener {

	private ReentrantLock monitor;
	private Condition condition;

	// 2 minutes
	private static int USE_STARTUPCACHE_TIME = 120000;
	/**
	 * When true, adds, lookups and removals use startupCache instead of cache; it is set from the
	 * cache.enableStartupCache property and switched off for good by run.
	 */
	private boolean m_useStartUpCache; // cache property
	/**
	 * A plain map with no eviction, so entries leave it only through invalidate, run or shutdown.
	 */
	private HashMap startupCache = new HashMap();
	/**
	 * Paths for which getFromDerivedCacheWithLock returned null; other threads asking for such a
	 * path wait until add or removeLock clears it.
	 */
	private HashSet m_locks = new HashSet();
	CacheUtility cache;

	/**
	 * Reverse index: each path that some entry depends on maps to a Vector of the dependent
	 * entries' paths. It is sorted by the ConfigurationPath comparator so invalidateAllSubNodes
	 * can take a key range, and a key is dropped once its Vector is empty.
	 */
	private TreeMap m_path2dependendDataMapping = new TreeMap(ConfigurationPath
			.getComparator());

	/**
	 * Forward index: each tracked entry's path maps to the Vector of paths it depends on; a key
	 * here means the entry still has links in the reverse index.
	 */
	private HashMap m_path2pathsDependendOnMapping = new HashMap();

	/**
	 * Set by shutdown, after which the maps and cache are null.
	 */
	private boolean m_isStopped = false;

	private static final Location LOCATION = Location.getLocation(
			DerivedConfigurationCache.class.getName(), "kernel.sda",
			"BC-JAS-COR");

	public DerivedConfigurationCache() {
	}

	public void init(CacheGroup group) throws ConfigurationException {
		String useStartUpCacheStr = Environment.getInstance()
				.getConfigurationHandlerFactory().getCurrentProperties()
				.getProperty("cache.enableStartupCache");
		// Only a case-insensitive "true" enables the startup map; a missing property or any other
		// value disables it.
		m_useStartUpCache = (useStartUpCacheStr != null && useStartUpCacheStr
				.equalsIgnoreCase("true"));

		cache = Environment.getInstance().getCacheUtlity(
				"ConfigurationManager Derived Configs", 50, group);

		this.cache.registerCacheListener(this);

		// Schedules this object's run once, 120000 ms from now, to end the startup phase; without
		// the property no task is scheduled.
		if (m_useStartUpCache) {
			Environment.getInstance().scheduleTimerTask(this,
					USE_STARTUPCACHE_TIME);
		}

		// Every other method locks this monitor, so both fields stay null, and those methods
		// unusable, until this point.
		this.monitor = this.cache.getMonitor();
		this.condition = this.cache.getCondition();
	}

	/**
	 * Removes the mappings belonging to the given key
	 */
	public void removedByGarbageCollector(Object key) {

		this.monitor.lock();
		try {
			// A value collected after shutdown finds the maps null; there is nothing left to clean up.
			if (m_isStopped) {
				return;
			}

			if (LOCATION.beDebug()) {
				SimpleLogger
						.trace(Severity.DEBUG,
								LOCATION,
								"DerivedConfigurationCache.removeByGarbageCollector({0})",
								new Object[] { key });
			}

			// No forward mapping means invalidate has already removed this entry and its reverse
			// links.
			Vector pathDependentOnPaths = (Vector) m_path2pathsDependendOnMapping
					.get(key);

			if (pathDependentOnPaths == null) {
				if (LOCATION.beDebug()) {
					SimpleLogger
							.trace(
									Severity.DEBUG,
									LOCATION,
									"DerivedConfigurationCache.removeByGarbageCollector({0}): No mapping found - Object already removed by Invalidation",
									new Object[] { key });
				}
				return;
			}

			// A value present again under this key means a replacement was stored after the
			// eviction; the current mappings belong to that new entry and must stay.
			Object obj = obj = getFromDerivedCache((ConfigurationPath) key);
			// check whether there is (already) a value for this key
			if (obj != null) {

				if (LOCATION.beDebug()) {
					SimpleLogger
							.trace(
									Severity.DEBUG,
									LOCATION,
									"DerivedConfigurationCache.removeByGarbageCollector({0}): Object [{1}] found in cache! Must be a new one - Removal from internal structures will be skipped",
									new Object[] { key, obj });
				}
				return;
			}

			// Reverse links go first, using the Vector still held from the forward map, and then
			// the forward entry is dropped.
			this.removeFromPath2DependentMapping((ConfigurationPath) key,
					pathDependentOnPaths);

			m_path2pathsDependendOnMapping.remove(key);

		} finally {
			this.monitor.unlock();
		}

	}

	/**
	 * Takes path out of the dependent Vector of each path in pathDependentOnPaths and leaves the
	 * forward map to the caller. Example: A depends on [X, Y], X maps to [A, B] and Y to [A];
	 * afterwards X maps to [B] and Y's key is deleted.
	 */
	private void removeFromPath2DependentMapping(ConfigurationPath path,
			Vector pathDependentOnPaths) {

		if (LOCATION.bePath()) {
			SimpleLogger
					.trace(
							Severity.PATH,
							LOCATION,
							"DerivedConfigurationCache.removeFromPath2DependentMapping({0}, {1})",
							new Object[] { path.getPathString(),
									Arrays.toString(pathDependentOnPaths
											.toArray()) });
		}

		// iterate through all paths found before

		Enumeration enumeration = pathDependentOnPaths.elements();

		while (enumeration.hasMoreElements()) {

			Object element = enumeration.nextElement();

			Vector allDependentObjects = (Vector) m_path2dependendDataMapping
					.get(element);

			if (LOCATION.beDebug()) {
				SimpleLogger
						.trace(
								Severity.DEBUG,
								LOCATION,
								"DerivedConfigurationCache.removeFromPath2DependentMapping({0}, {1}): All objects depending on [{2}] are [{3}]",
								new Object[] {
										path.getPathString(),
										Arrays.toString(pathDependentOnPaths
												.toArray()),
										element,
										Arrays
												.toString(allDependentObjects == null ? null
														: allDependentObjects
																.toArray()) });
			}

			// A missing Vector is skipped, so a link that is already gone causes no failure.
			if (allDependentObjects != null) {

				// remove object from set of paths it depends on

				allDependentObjects.remove(path);

				if (LOCATION.beDebug()) {
					SimpleLogger
							.trace(
									Severity.DEBUG,
									LOCATION,
									"DerivedConfigurationCache.removeFromPath2DependentMapping({0}, {1}): removing [{0}] from set of all objects depending on [{2}]",
									new Object[] {path.getPathString(),
											Arrays.toString(pathDependentOnPaths.toArray()),
											element});
				}

				// Dropping empty Vectors keeps invalidateAllSubNodes from finding paths that no
				// longer have dependents.
				if (allDependentObjects.isEmpty()) {
					m_path2dependendDataMapping.remove(element);
				}
			} else {

				if (LOCATION.beDebug()) {
					SimpleLogger
							.trace(
									Severity.DEBUG,
									LOCATION,
									"DerivedConfigurationCache.removeFromPath2DependentMapping({0}, {1}): No Dependent Objects Vector found for [{2}]",
									new Object[] { path.getPathString(), Arrays.toString(pathDependentOnPaths.toArray()), element });
				}

			}

		}

	}

    /**
     * Stores data under its own path and records that it depends on each path in
     * dataDependentOnPaths; the given Vector itself becomes the forward entry. It ends by clearing
     * the path's build mark and waking waiters, which completes what getFromDerivedCacheWithLock
     * started.
     */
    public void addToDerivedConfigurationCache(ConfigurationDataDerivedImpl data, Vector dataDependentOnPaths) throws ConfigurationException {
        this.monitor.lock();
        try {

            ConfigurationPath path = data.getConfigParams().getPath();

            if (LOCATION.bePath())
                SimpleLogger.trace(Severity.PATH, LOCATION,"DerivedConfigurationCache.addToDerivedConfigurationCache({0}, {1})", 
                        new Object[] { path.getPathString(), Arrays.toString(dataDependentOnPaths.toArray()) });

            // In startup mode the data goes only to the plain map, which the CacheUtility cannot
            // evict.
            if (m_useStartUpCache) {
                this.startupCache.put(path, data);
            } else {
                this.cache.addCache(path, data);
            }

            // put returns the old dependency Vector if the path was already tracked; its reverse
            // links are removed before the new ones are added, so old dependencies no longer point
            // here.
            Vector currentEntry = (Vector) m_path2pathsDependendOnMapping.put(path, dataDependentOnPaths);

            if (currentEntry != null) {
                if (LOCATION.bePath()) {
                    SimpleLogger
                            .trace(Severity.PATH, LOCATION,
                                            "DerivedConfigurationCache.addToDerivedConfigurationCache({0}, {1}): Mapping still exists with [{2}]! Only possible reasons: Removed beforhand by GC, but notification was not received yet or wrong usage of cache (putting an already cached element). Entry needs first to be removed from internal structures !",
                                            new Object[] { path.getPathString(), Arrays.toString(dataDependentOnPaths.toArray()), currentEntry });
                }
                this.removeFromPath2DependentMapping(path,currentEntry);
            }

            Enumeration enumeration = dataDependentOnPaths.elements();

            while (enumeration.hasMoreElements()) {

                Object dataDependentOnPath = enumeration.nextElement();

                
                Vector allDependentObjects = (Vector) m_path2dependendDataMapping.get(dataDependentOnPath);

                // The first dependent of this path creates its Vector.
                if (allDependentObjects == null) {
                    allDependentObjects = new Vector();
                    m_path2dependendDataMapping.put(dataDependentOnPath, allDependentObjects);
                }

                if (LOCATION.bePath()) 
                    SimpleLogger.trace(Severity.PATH, LOCATION, "DerivedConfigurationCache.addToDerivedConfigurationCache({0}, {1}): putting dependency [{2}] -> [{3}]",
                                    new Object[] { path.getPathString(), Arrays.toString(dataDependentOnPaths.toArray()), dataDependentOnPath ,path });

                // A path listed twice in dataDependentOnPaths is added twice here;
                // removeFromPath2DependentMapping then visits it twice and removes both copies.
                allDependentObjects.add(path);

                if (LOCATION.bePath()) {
                  SimpleLogger.trace(Severity.PATH, LOCATION,
                        "DerivedConfigurationCache.addToDerivedConfigurationCache({0}, {1}): All dependent paths for [{2}] are [{3}]",
                                    new Object[] { path.getPathString(), Arrays.toString(dataDependentOnPaths.toArray()),
                                                    dataDependentOnPath,
                                                    Arrays.toString(allDependentObjects.toArray()) });
                }
            }

            // Removing a mark that is absent does nothing; signalAll wakes threads waiting on any
            // path, and each one re-checks its own path.
            this.m_locks.remove(path);
            this.condition.signalAll();

        } finally {
            this.monitor.unlock();
       }
    }
	/**
	 * 
	 * Retrieves an instance of ConfigurationDataDerivedImpl, identified by the
	 * given path.
	 * 
	 * 
	 * @param path
	 *            Describes the path to identify the instance of
	 *            ConfigurationDataDerivedImpl.
	 * 
	 * 
	 * @return The instance of ConfigurationDataDerivedImpl identified by
	 *         <code>path</code> or null if such has not been found in the cache
	 */
	public ConfigurationDataDerivedImpl getFromDerivedCache(
			ConfigurationPath path) {

		// Reads only the store for the current mode. The monitor is reentrant, so the other
		// methods call this while they already hold it.
		this.monitor.lock();
		try {
			if (m_useStartUpCache) {
				ConfigurationDataDerivedImpl result = (ConfigurationDataDerivedImpl) this.startupCache
						.get(path);

				if (LOCATION.bePath()) {
					SimpleLogger
							.trace(
									Severity.PATH,
									LOCATION,
									"DerivedConfigurationCache.getFromDerivedCache({0}): via startupCache returns [{1}]",
									new Object[] { path.getPathString(),
											result });
					;
				}

				return result;
			} else {
				ConfigurationDataDerivedImpl result = (ConfigurationDataDerivedImpl) this.cache
						.getByKey(path);

				if (LOCATION.bePath()) {
					SimpleLogger
							.trace(
									Severity.PATH,
									LOCATION,
									"DerivedConfigurationCache.getFromDerivedCache({0}): via normal returns [{1}]",
									new Object[] { path.getPathString(),
											result });
				}

				return result;
			}
		} finally {
			this.monitor.unlock();
		}
	}

	/**
	 * Retrieves the derived data for a given path from the cache. While the
	 * <b>path</b> is locked, the calling thread waits until the lock is
	 * released. If no data is found for the <b>path</b>, a lock is put for it,
	 * which is released when the data is added or by
	 * {@link #removeLock(ConfigurationPath)}.
	 * 
	 * @param path
	 *            Identifies the derived data.
	 * @return The cached data or null if it is not in the cache
	 */
	public ConfigurationDataDerivedImpl getFromDerivedCacheWithLock(
	                ConfigurationPath path) {

        this.monitor.lock();
        try {
            ConfigurationDataDerivedImpl result;

            if (LOCATION.bePath()) {
                SimpleLogger.trace(Severity.PATH, LOCATION,"DerivedConfigurationCache.getFromDerivedCacheWithLock({0})", new Object[] { path.getPathString() });
            }

            // A loop rather than a single check, because signalAll wakes waiters for every path,
            // and another thread may set this path's mark again first.
            while (this.m_locks.contains(path)) {
                try {

                    if (LOCATION.bePath()) {
                        SimpleLogger.trace(Severity.PATH, LOCATION,"DerivedConfigurationCache.getFromDerivedCacheWithLock({0}): Path is locked",new Object[] { path.getPathString() });
                    }

                    // await releases the monitor while blocked, so add or removeLock can run and
                    // clear the mark.
                    this.condition.await();

                } catch (InterruptedException e) {
                    // An interrupt is only traced; the loop re-checks the mark and waits again if
                    // it is still set.
                    if (LOCATION.bePath()) {
                        SimpleLogger.traceThrowable(Severity.PATH, LOCATION,
                                        "DerivedConfigurationCache.getFromDerivedCacheWithLock("+ path.getPathString()+ "): Interrupted in DerivedConfigurationCache.wait()",
                                        e);
                    }
                }
            }
            
            result = this.getFromDerivedCache(path);

            // The mark makes this caller the only builder of the path; until it calls
            // addToDerivedConfigurationCache or removeLock, later callers for this path block.
            if (result == null) {
                this.m_locks.add(path);
                if (LOCATION.bePath()) {
                    SimpleLogger.trace(Severity.PATH, LOCATION,"DerivedConfigurationCache.getFromDerivedCacheWithLock({0}): Path not in cache, adding lock",new Object[] { path.getPathString() });
                }
            } // endif

            return result;

        } finally {
            this.monitor.unlock();
        } // end try/finally
	} // end getFromDerivedCacheWithLock(...)

	public void removeLock(ConfigurationPath path) {
		this.monitor.lock();
		try {
			// Releases a build mark without adding data and wakes every waiting thread.
			this.m_locks.remove(path);
			this.condition.signalAll();
		} finally {
			this.monitor.unlock();
		}
	}

    /**
     * Invalidates all dependent entries needed to invalidate the entry
     * identified by <code>path</code>.
     * 
     * 
     * @param path
     *            Identifies the entry for which it has to be invalidated.
     * 
     * 
     */
    public void invalidate(ConfigurationPath path) {

        this.monitor.lock();
        try {
            
            if (LOCATION.bePath()) {
                SimpleLogger.trace(Severity.PATH, LOCATION, "DerivedConfigurationCache.invalidate({0})", new Object[] { path.getPathString() });
            }

            // Only entries that depend on path are removed; an entry cached under path itself is
            // left in place.
            Vector allDependentObjects = (Vector) m_path2dependendDataMapping.get(path);

            if (allDependentObjects != null) {

                if (LOCATION.bePath()) {
                    SimpleLogger.trace(Severity.PATH, LOCATION,
                        "DerivedConfigurationCache.invalidate({0}): all objects depending on path [{1}]", 
                        new Object[] { path.getPathString(),
                                       Arrays.toString(allDependentObjects.toArray()) });
                }
                
                // Copied to an array because removeFromPath2DependentMapping below removes each
                // dependent from this same Vector and may delete its key.
                Object[] allDependents = allDependentObjects.toArray();

                for (int i = 0; i < allDependents.length; i++) {

                    ConfigurationPath dependentPath = (ConfigurationPath) allDependents[i];

                    ConfigurationDataDerivedImpl cached = this.getFromDerivedCache(dependentPath);

                    if (cached != null) {
                        cached.invalidate();
                        if (LOCATION.bePath()) {
                            SimpleLogger.trace(Severity.PATH, LOCATION,
                                "DerivedConfigurationCache.invalidate({0}): invalidated dependent object [{1}]", 
                                new Object[] { path.getPathString(), dependentPath.getPathString() });
                        }
                    } else {
                        if (LOCATION.bePath()) {
                            SimpleLogger.trace(Severity.PATH, LOCATION,
                                    "DerivedConfigurationCache.invalidate({0}): dependent object [{1}] not in cache anymore - possibly removed by GC", 
                                    new Object[] { path.getPathString(), dependentPath.getPathString() });
                        }
                    }

                    // This can be null if the dependent has already been removed.
                    Vector pathDependentOnPaths = (Vector) m_path2pathsDependendOnMapping.get(dependentPath);

                    if (LOCATION.bePath()) {
                        SimpleLogger.trace(Severity.PATH, LOCATION,
                            "DerivedConfigurationCache.invalidate({0}): removing [{1}]; all paths it depends on [{2}]",
                            new Object[] { path.getPathString(), 
                                           dependentPath.getPathString(), 
                                           Arrays.toString(pathDependentOnPaths == null ? null : pathDependentOnPaths.toArray()) });
                    }

                    if (pathDependentOnPaths == null) {
                        
                        // Should not happen
                        
                        if (LOCATION.bePath()) {
                            SimpleLogger.trace(
                               Severity.PATH,
                               LOCATION,
                               "DerivedConfigurationCache.invalidate({0}): INTERNAL ERROR - CACHE IS INCONSISTENT !!!",
                               new Object[] { path.getPathString() });
                        }
                    }
                    
                    if (pathDependentOnPaths != null) {
                        // This unlinks the dependent from every path it depends on, including path
                        // itself, so path's Vector shrinks and its key is deleted when the last
                        // dependent goes.
                        this.removeFromPath2DependentMapping(dependentPath,pathDependentOnPaths);
                    }

                    // Removal uses the store for the current mode. Entries that depend on the
                    // dependent's own path are not visited, so invalidation goes one level deep.
                    if (m_useStartUpCache) {
                        startupCache.remove(dependentPath);
                    } else {
                        cache.remove(dependentPath);
                    }
                    m_path2pathsDependendOnMapping.remove(dependentPath);

                    if (LOCATION.bePath()) {
                        SimpleLogger.trace(Severity.PATH, LOCATION,
                           "DerivedConfigurationCache.invalidate({0}): removing [{1}] from cache and internal structures", 
                           new Object[] { path.getPathString(), dependentPath.getPathString() });
                    }
                }

            }

        } finally {
            this.monitor.unlock();
        }
    }
    
    /**
     * Invalidates all subnodes of a given configuration path.
     * @param path
     */
    public void invalidateAllSubNodes(ConfigurationPath path) {
      
      this.monitor.lock();
      try {
        if (LOCATION.bePath()) {
          SimpleLogger.trace(Severity.PATH, LOCATION, "DerivedConfigurationCache.invalidateAllSubNodes({0})",
                   new Object[] { path.getPathString() });
        }
        // The upper bound is path's string with '\0' appended. The range runs from path,
        // inclusive, to that bound, exclusive, under the ConfigurationPath comparator, and only
        // paths that still have dependents are keys.
        ConfigurationPath nextPath = ConfigurationPath.getConfigurationPath(path.getPathString()+'\0');
        Set allSubsSet = m_path2dependendDataMapping.subMap(path, nextPath).keySet();
        if (LOCATION.bePath()) {
          SimpleLogger.trace(Severity.PATH, LOCATION,
              "DerivedConfigurationCache.invalidateAllSubNodes({0}): all found sub-nodes which have dependent objects [{1}]",
                  new Object[] { path.getPathString(), 
                                 Arrays.toString(allSubsSet.toArray())});
        }
        // Copied to an array because each invalidate call deletes keys from the TreeMap that this
        // key set is a view of.
        ConfigurationPath[] allSubs = (ConfigurationPath[])allSubsSet.toArray(new ConfigurationPath[0]);
        for(ConfigurationPath sub : allSubs) {
          invalidate(sub);
        }
      } finally {
        this.monitor.unlock();
      }
    }
    

	public int size() {
		this.monitor.lock();
		try {
			int size = 0;

			// Counts only the CacheUtility's keys by walking its iterator; entries still in the
			// startup map are not counted.
			Iterator it = cache.keyIterator();
			
			while (it.hasNext()) {
				it.next();
				size++;
			}

			return size;
		} finally {
			this.monitor.unlock();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.TimerTask#run()
	 */
	public void run() {

		this.monitor.lock();
		try {
			// After shutdown the maps and cache are null, so a late timer run returns without
			// doing anything.
			if (m_isStopped) {
				return;
			}

			long millis = System.currentTimeMillis();

			// The flag switch and the whole move happen under the monitor, so no other method sees
			// an entry that is in neither store.
			m_useStartUpCache = false;

			// put data from startupCache to normal cache
			Map.Entry[] entries = (Map.Entry[]) startupCache.entrySet().toArray(
					new Map.Entry[0]);
			startupCache.clear();
			for (Map.Entry entry : entries) {
				try {
					this.cache
							.addCache((ConfigurationPath) entry.getKey(),
									entry.getValue());
				} catch (ConfigurationException ce) {
					// A failed add is only traced and the loop goes on with the next entry; the
					// dependency indexes keep their mappings for that path.
					if (LOCATION.beDebug()) {
						SimpleLogger.traceThrowable(
								Severity.DEBUG,
								LOCATION,
								"Exception while adding ["
										+ entry.getKey()
										+ "] with value ["
										+ entry.getValue()
										+ "] to cache", ce);
					}
				}

				if (LOCATION.beDebug()) {
					SimpleLogger
							.trace(Severity.DEBUG, LOCATION,
									"Cache rebuild of [{1}] elements took [{0}] ms",
									new Object[] { System.currentTimeMillis()
											- millis, entries.length });
				}
			}

		} finally {
			this.monitor.unlock();
		}

	}

	public void shutdown() {

		this.monitor.lock();
		try {

			// flush cache

			Vector allKeys = new Vector();

			// Keys are collected first and removed in a second loop, so the cache is not changed
			// while its key iterator is in use.
			Iterator it = cache.keyIterator();

			while (it.hasNext()) {
				allKeys.add(it.next());
			}

			it = allKeys.iterator();

			while (it.hasNext()) {
				cache.remove((ConfigurationPath) it.next());
			}
			
			// clean internal structures
			
			startupCache.clear();

            this.m_path2dependendDataMapping.clear();

            this.m_path2pathsDependendOnMapping.clear();
			
            // null all
            
            this.cache = null;
            // Because these maps become null, run and removedByGarbageCollector check m_isStopped
            // before touching them.
            m_path2dependendDataMapping = null;
			m_path2pathsDependendOnMapping = null;
			
			startupCache = null;
			
			this.m_isStopped = true;

			// Wakes any thread blocked in getFromDerivedCacheWithLock so that it re-checks its
			// path's mark.
			this.condition.signalAll();

		} finally {
			this.monitor.unlock();
		}
	}

    /**
     * Lists the paths of all cached entries in sorted order.
     */
	protected String[] listDerivedCache() {
	        
            this.monitor.lock();
		    try { 
		        // Keys are sorted by the ConfigurationPath comparator and are read only from the
		        // store for the current mode.
		        SimpleSortedSet allKeys = new SimpleSortedSet(ConfigurationPath.getComparator());
	
		        if(m_useStartUpCache){
	                allKeys.addAll(startupCache.keySet());
		        } else {
            		Iterator iter = cache.keyIterator();
            		while(iter.hasNext()){
            		    allKeys.add(iter.next());
            		}
		        }

		        String[] result = new String[allKeys.size()];
		        
		        int i;
		        
		        Iterator iter = allKeys.iterator();
		        
		      	// The loop runs size times with one iterator step each, and each string comes from
		      	// the path object's toString.
		      	for (i = 0; i < allKeys.size(); i++) {
      		          result[i]=iter.next().toString();
      		    }

		      	return result;
		      
		    } finally {
		        this.monitor.unlock();
		    }
		}
	
}
