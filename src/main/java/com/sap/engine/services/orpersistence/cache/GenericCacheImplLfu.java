/*
 * Wraps each value in an entry carrying a use counter and stores those entries in a
 * CacheWithLifetime, so expired values are dropped on lookup. Every successful lookup increments
 * the entry's counter. When the inner cache needs room, its selector evicts the entry with the
 * lowest counter, which gives least-frequently-used eviction. All other operations and the
 * monitoring statistics are passed straight to the inner cache.
 */
package com.sap.engine.services.orpersistence.cache;

import com.sap.engine.services.orpersistence.monitor.MonitorableCache;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class GenericCacheImplLfu<K, V extends TimedValue> implements GenericCache<K, V>, MonitorableCache {
	
	private final GenericCacheImpl<K, LfuEntry> cache;
	
	public GenericCacheImplLfu(CacheType type, int size) {
		
		// The inner cache is a CacheWithLifetime so that the timed getEntry expires entries, and
		// the LFU selector is installed before any insert so the default selector is never used.
		cache = new CacheWithLifetime<K, GenericCacheImplLfu<K, V>.LfuEntry>(type, size);
		cache.setInvalidationSelector(new LfuInvalidator());
	}
	
	private class LfuInvalidator implements InvalidationSelector<K, LfuEntry>{
		
		@Override
		public K chooseEntry(Map<K, LfuEntry> map) {
			
			// Scans every entry and keeps one only if its counter is strictly smaller, so among
			// ties the one met first in map iteration wins; an empty map returns null.
			int minCounter = Integer.MAX_VALUE;
			K minKey = null;
			for (Map.Entry<K, LfuEntry> mapEntry : map.entrySet()) {
				LfuEntry entry = mapEntry.getValue();
				if (entry.counter.get() < minCounter) {
					minCounter = entry.counter.get();
					minKey = mapEntry.getKey();
				}
			}
			
			return minKey;
		}
	}
	
	private class LfuEntry implements TimedValue {
		
		private AtomicInteger counter = new AtomicInteger(0);
		
		private V value;
		
		LfuEntry(V val) {
			value = val;
		}

		@Override
		public boolean isTooOld(long time) {
			return value.isTooOld(time);
		}
		
	}
	
	@Override
	public void clear() {
		cache.clear();
	}

	@Override
	public void commit(Object tx) {
		cache.commit(tx);
	}

	@Override
	public boolean contains(K key) {
		return cache.contains(key);
	}

	@Override
	public V getEntry(K key, long time) {
		LfuEntry entry = cache.getEntry(key, time);
		if (entry != null) {
			// Counting happens after the expiry check, so only live hits raise the use count; a
			// new entry starts at zero and therefore ranks with the least-used entries for
			// eviction.
			entry.counter.getAndIncrement();
			return entry.value;
		} else {
			return null;
		}
	}

	@Override
	public V getEntry(K key) {
		// Takes the current clock, so expiry is judged at the moment of the call.
		return getEntry(key, System.currentTimeMillis());
	}

	@Override
	public V putEntry(K key, V value) {
		// A fresh wrapper with counter zero is always built; if the key already exists, the inner
		// cache keeps its old wrapper, and that wrapper's value is returned.
		LfuEntry entry = cache.putEntry(key, new LfuEntry(value));
		if (entry != null) {
			return entry.value;
		}
		else {
			return null;
		}
	}

	@Override
	public void removeEntry(K key) {
		cache.removeEntry(key);
	}

	@Override
	public void removeEntry(Object tx, K key) {
		cache.removeEntry(tx, key);
	}

	@Override
	public void rollback(Object tx) {
		cache.rollback(tx);
	}

	@Override
	public long getAccessCount() {
		return cache.getAccessCount();
	}

	@Override
	public CacheType getCacheType() {
		return cache.getCacheType();
	}

	@Override
	public int getCurrentCacheSize() {
		return cache.getCurrentCacheSize();
	}

	@Override
	public int getDefaultMaxCacheSize() {
		return cache.getDefaultMaxCacheSize();
	}

	@Override
	public long getHitCount() {
		return cache.getHitCount();
	}

	@Override
	public float getHitRatio() {
		return cache.getHitRatio();
	}

	@Override
	public int getMaxCacheSize() {
		return cache.getMaxCacheSize();
	}

	@Override
	public void reset(boolean resetCacheEntries) {
		cache.reset(resetCacheEntries);
	}

	@Override
	public void setMaxCacheSize(int maxCacheSize) {
		cache.setMaxCacheSize(maxCacheSize);
	}
}
