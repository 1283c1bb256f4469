package com.sap.engine.services.orpersistence.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.orpersistence.core.QueryResultCacheImpl;
import com.sap.engine.services.orpersistence.monitor.MonitorableCache;

import org.junit.Test;

/**
 * The OR persistence's caches as the entity manager factory builds them: the object cache evicts
 * the least frequently read entry when full (LFU), entries of the lifetime caches expire, and the
 * counts shown by the monitors follow the reads.
 */
public class EntityCacheTest {

  private static long now() {
    return System.currentTimeMillis();
  }

  @Test
  public void lfuCacheEvictsTheLeastReadEntry() {
    GenericCacheImplLfu<Integer, CacheEntry<String>> cache =
        new GenericCacheImplLfu<>(MonitorableCache.CacheType.OBJECT_CACHE, 100);
    for (int i = 0; i < 100; i++) {
      cache.putEntry(i, new CacheEntry<>("e" + i));
      if (i != 42) {
        cache.getEntry(i); // every entry but 42 is read once
      }
    }
    assertEquals(100, cache.getCurrentCacheSize());
    cache.putEntry(100, new CacheEntry<>("e100"));
    assertFalse("the entry never read is evicted", cache.contains(42));
    assertTrue(cache.contains(0));
    assertEquals(100, cache.getCurrentCacheSize());

    // an existing key keeps its value
    assertEquals("e7", cache.putEntry(7, new CacheEntry<>("other")).getValue());
    assertEquals("e7", cache.getEntry(7).getValue());
  }

  @Test
  public void lifetimeCachesDropExpiredEntriesAndCountReads() {
    QueryResultCacheImpl results = new QueryResultCacheImpl(10);
    assertEquals("sizes below the default are raised", GenericCacheImpl.DEFAULT_MAX_CACHE_SIZE, results.getMaxCacheSize());

    CacheWithLifetime<String, CacheEntry<String>> objects =
        new CacheWithLifetime<>(MonitorableCache.CacheType.OBJECT_CACHE, 200);
    objects.putEntry("k", new CacheEntry<>("v", 60));
    assertEquals("v", objects.getEntry("k", now()).getValue());
    assertNull("60 s later the entry is gone", objects.getEntry("k", now() + 61_000));
    assertFalse(objects.contains("k"));
    assertNull(objects.getEntry("missing"));
    // three reads, of which two found an entry
    assertEquals(3, objects.getAccessCount());
    assertEquals(2, objects.getHitCount());
    assertEquals(66.66f, objects.getHitRatio(), 0.01f);

    objects.setMaxCacheSize(2);
    objects.putEntry("a", new CacheEntry<>("1"));
    objects.putEntry("b", new CacheEntry<>("2"));
    objects.putEntry("c", new CacheEntry<>("3"));
    assertEquals("a smaller maximum is kept", 2, objects.getCurrentCacheSize());
    objects.reset(false);
    assertEquals(0, objects.getAccessCount());
    assertEquals(2, objects.getCurrentCacheSize());
  }
}
