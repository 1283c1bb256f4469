/*
 * Keeps values in a concurrent hash map bounded by a maximum size, and counts lookups and hits for
 * monitoring. Before each insert, and whenever the maximum is changed, entries are evicted one at
 * a time until the map has room, each chosen by the pluggable invalidation selector. The default
 * selector takes whichever key the map's key iteration yields first. An entry counter is kept
 * alongside the map by putEntry and removeEntry, and clear and reset evict through removeEntry so
 * the counter follows. The time-taking lookup ignores the time here and may be overridden by
 * subclasses.
 */
package com.sap.engine.services.orpersistence.cache;

import com.sap.engine.services.orpersistence.monitor.MonitorableCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

// TODO make generic cache lighter weight
public class GenericCacheImpl<K, V>
		implements GenericCache<K, V>, MonitorableCache {

	public final static int DEFAULT_MAX_CACHE_SIZE = 100;
	
	/**
	 * The lower bound of DEFAULT_MAX_CACHE_SIZE is applied only in the constructor;
	 * setMaxCacheSize stores whatever value it is given.
	 */
	private final AtomicInteger maxCacheSize;

	private final AtomicLong accessCount = new AtomicLong(0L);

	private final AtomicLong hitCount = new AtomicLong(0L);

	/**
	 * Counts entries added by putEntry minus those removed by removeEntry; shrinkIfNecessary uses
	 * the map's own size instead.
	 */
	private final AtomicInteger cacheSize = new AtomicInteger(0);
	
	private final ConcurrentHashMap<K, V> cacheEntries;
	
	/**
	 * Decides which key to evict when the map is full; it can be replaced through
	 * setInvalidationSelector.
	 */
	private InvalidationSelector<K, V> invalidator = new Invalidator();
	
	private final CacheType cacheType;

	public GenericCacheImpl(MonitorableCache.CacheType cacheType, int cacheSize) {
		
		// Requested sizes below the default are raised to it, so 50 gives a maximum of 100 while
		// 250 stays 250; the maximum also seeds the map's initial capacity.
		if (cacheSize < DEFAULT_MAX_CACHE_SIZE) {
			maxCacheSize = new AtomicInteger(DEFAULT_MAX_CACHE_SIZE);
		}
		else {
			maxCacheSize = new AtomicInteger(cacheSize);
		}
		cacheEntries = new ConcurrentHashMap<K, V>(maxCacheSize.get());

		this.cacheType = cacheType;
	}

	@Override
	public MonitorableCache.CacheType getCacheType() {
		return cacheType;
	}

	@Override
	public void clear() {
		// Removes key by key instead of clearing the map, so cacheSize is decremented for every
		// entry removed; the key set iterates weakly consistently, so keys added during the loop
		// may or may not be seen.
		for (K key : cacheEntries.keySet()) {
			removeEntry(key);
		}
	}

	@Override
	public V getEntry(K key) {

		// A null key returns null without counting an access, since ConcurrentHashMap rejects null
		// keys.
		if (key != null) {
			accessCount.getAndIncrement();

			V entry = cacheEntries.get(key);
			if (entry != null) {
				hitCount.getAndIncrement();
			}

			return entry;
		} else {
			return null;
		}
	}

	@Override
	public V putEntry(K key, V value) {

		// Eviction runs before the insert, so the map holds at most the maximum afterwards: with a
		// maximum of 100 and 100 entries, one entry is evicted and the new one brings the count
		// back to 100.
		shrinkIfNecessary();

		// An existing value for the key is kept, not replaced; the caller gets that value back, or
		// null when the new value was stored.
		V oldEntry = cacheEntries.putIfAbsent(key, value);
		if (oldEntry == null) {
			// increment counter only, if a new entry has been added...
			cacheSize.getAndIncrement();
		}
	
		return oldEntry;
	}

	@Override
	public void removeEntry(Object tx, K key) {
		// The transaction object is ignored, so removal takes effect immediately.
		removeEntry(key); // delegate to remove w/o tx spec
	}
	
	@Override
	public void removeEntry(K key) {
		V entry = cacheEntries.remove(key);
		if (entry != null) {
			cacheSize.getAndDecrement();
		}
	}

	public int getCurrentCacheSize() {
		return cacheSize.get();
	}

	public int getMaxCacheSize() {
		return maxCacheSize.get();
	}

	public int getDefaultMaxCacheSize() {
		return DEFAULT_MAX_CACHE_SIZE;
	}

	public void setMaxCacheSize(int cacheSize) {
		maxCacheSize.set(cacheSize);
		shrinkIfNecessary();
	}

	private void shrinkIfNecessary() {
		
		// Evicts one chosen key per pass until the map is below the maximum; a selector returning
		// null ends the loop with a RuntimeException.
		while (cacheEntries.size() >= maxCacheSize.get()) {
			K key = invalidator.chooseEntry(cacheEntries);
			if (key != null) {
				removeEntry(key);
			} else {
				throw new RuntimeException("can not remove key '" + key + "' from cache");
			}
		}
	}

	@Override
	public boolean contains(K key) {
		return cacheEntries.containsKey(key);
	}

	public float getHitRatio() {
		// Gives the percentage of counted lookups that found a value, so 3 hits in 4 accesses
		// gives 75.0; zero accesses give 0 instead of a division by zero.
		return (accessCount.get() == 0
				? 0
				: ((float) hitCount.get() / accessCount.get() * 100));
	}

	public long getAccessCount() {
		return accessCount.get();
	}

	public long getHitCount() {
		return hitCount.get();
	}

	public void reset(boolean resetCacheEntries) {
		// Both statistics counters are always zeroed; the entries, and with them cacheSize, are
		// removed only when resetCacheEntries is true.
		hitCount.set(0L);
		accessCount.set(0L);

		if (resetCacheEntries) {
			clear();
		}
	}
	
	@Override
	public void commit(Object tx) {
		// TODO we need some cache access strategies (not only commit, rollback) right now
	}
	
	@Override
	public void rollback(Object tx) {
		// TODO we need some cache access strategies (not only commit, rollback) right now
	}
	
	public void setInvalidationSelector(InvalidationSelector<K, V> selector) {
		invalidator = selector;
	}
	
	private class Invalidator implements InvalidationSelector<K, V> {
		
		@Override
		public K chooseEntry(Map<K, V> map) {
			// Returns the first key in the map's iteration order, which for a hash map follows
			// neither age nor use; an empty map yields null.
			if (map.keySet().iterator().hasNext()) {
				return map.keySet().iterator().next();
			} else {
				return null;
			}
		}
	}

	/**
	 * The time is ignored because this class has no expiry; CacheWithLifetime adds expiry by
	 * overriding this method.
	 */
	@Override
	public V getEntry(K key, long time) {
		return getEntry(key);
	}
}
