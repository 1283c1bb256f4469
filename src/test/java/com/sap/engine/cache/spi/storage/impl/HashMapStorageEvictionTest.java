package com.sap.engine.cache.spi.storage.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;

import com.sap.engine.cache.admin.impl.RegionConfigurationImpl;
import com.sap.engine.cache.spi.policy.impl.LRUEvictionPolicy;

/**
 * The storage of a cache region (HashMapStorageFactory's plug-in) with its mode keeper and LRU
 * eviction policy, as the cache framework puts them together: past the region's count thresholds
 * the least recently used item is evicted.
 */
public class HashMapStorageEvictionTest {

	@Test
	public void theLeastRecentlyUsedItemIsEvictedPastTheCriticalCount() {
		Properties quotas = new Properties();
		quotas.setProperty("_COUNT_START_OF_EVICTION_THRESHOLD", "2");
		quotas.setProperty("_COUNT_CRITICAL_LIMIT_THRESHOLD", "3");
		quotas.setProperty("_COUNT_UPPER_LIMIT_THRESHOLD", "10");
		final HashMapStorage storage = (HashMapStorage) new HashMapStorageFactory().getInstance(null);
		final AtomicLong clock = new AtomicLong();
		final LRUEvictionPolicy lru = new LRUEvictionPolicy(clock::incrementAndGet);
		EvictionProcessor evictor = new EvictionProcessor() {
			public void goToActiveEvictionMode() {
			}

			public void goToPassiveEvictionMode() {
			}

			public void evictUnderLock() {
				storage.evict(lru.evict().key);
			}

			public void evict() {
				evictUnderLock();
			}
		};
		storage.setModeKeeper(new ModeKeeperImpl(new RegionConfigurationImpl("region", quotas), lru, evictor, storage));

		storage.put(null, "a", "first", null);
		storage.put(null, "b", "second", null);
		storage.put(null, "c", "third", null);
		assertEquals("first", storage.get(null, "a"));
		storage.put(null, "d", "fourth", null);

		assertEquals(3, storage.size());
		assertFalse(storage.exists(null, "b"));
		assertTrue(storage.exists(null, "a") && storage.exists(null, "c") && storage.exists(null, "d"));
		assertEquals("fourth", storage.get(null, "d"));
	}

	@Test
	public void aRemovalThatEndsEvictionLeavesNoRemovedItemToEvictLater() {
		Properties quotas = new Properties();
		quotas.setProperty("_SIZE_START_OF_EVICTION_THRESHOLD", "100");
		quotas.setProperty("_SIZE_CRITICAL_LIMIT_THRESHOLD", "200");
		quotas.setProperty("_SIZE_UPPER_LIMIT_THRESHOLD", "1000");
		final HashMapStorage storage = (HashMapStorage) new HashMapStorageFactory().getInstance(null);
		final AtomicLong clock = new AtomicLong();
		final LRUEvictionPolicy lru = new LRUEvictionPolicy(clock::incrementAndGet);
		EvictionProcessor evictor = new EvictionProcessor() {
			public void goToActiveEvictionMode() {
			}

			public void goToPassiveEvictionMode() {
			}

			public void evictUnderLock() {
				storage.evict(lru.evict().key);
			}

			public void evict() {
				evictUnderLock();
			}
		};
		storage.setModeKeeper(new ModeKeeperImpl(new RegionConfigurationImpl("region", quotas), lru, evictor, storage));
		char[] big = new char[100];
		Arrays.fill(big, 'x');

		// the big value takes the region past its critical size and "a" is evicted; removing the
		// big value brings it straight back below the stop of eviction, then "b" is removed too
		storage.put(null, "a", "1", null);
		storage.put(null, "b", "2", null);
		storage.put(null, "big", new String(big), null);
		storage.remove(null, "big");
		storage.remove(null, "b");
		// past the critical size again, the least recently used "c" goes, not the newer "b"
		storage.put(null, "c", "3", null);
		storage.put(null, "b", "4", null);
		storage.put(null, "d", new String(big), null);

		assertFalse(storage.exists(null, "c"));
		assertTrue(storage.exists(null, "b") && storage.exists(null, "d"));
	}
}
