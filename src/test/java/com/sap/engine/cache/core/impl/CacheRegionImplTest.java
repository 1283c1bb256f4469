package com.sap.engine.cache.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import com.sap.engine.cache.spi.storage.impl.CombinatorStorageWriteTrueFactory;
import com.sap.engine.cache.spi.storage.impl.MemoryDBStorage;
import com.sap.util.cache.CacheFacade;
import com.sap.util.cache.CacheRegionFactory;
import com.sap.util.cache.InvalidationListener;
import com.sap.util.cache.exception.CacheException;

/**
 * Cache regions defined through CacheRegionFactory, as the EJB cache and the configuration
 * manager's cache define and use them: the storage plug-in with the LRU eviction, the facade's
 * put/get/remove, the events heard by an invalidation listener, the elements' time to live.
 */
public class CacheRegionImplTest {

	private static final class Events implements InvalidationListener {
		final List<String> heard = new CopyOnWriteArrayList<String>();

		public void invalidate(String key, byte event) {
			heard.add(key + ":" + event);
		}

		public void invalidate(String key, Object value) {
		}
	}

	private static Properties counts(String start, String critical, String upper) {
		Properties props = new Properties();
		props.setProperty("_COUNT_START_OF_EVICTION_THRESHOLD", start);
		props.setProperty("_COUNT_CRITICAL_LIMIT_THRESHOLD", critical);
		props.setProperty("_COUNT_UPPER_LIMIT_THRESHOLD", upper);
		return props;
	}

	@Test
	public void aRegionEvictsItsLeastRecentlyUsedElementAndTellsItsListeners() throws Exception {
		CacheRegionFactory factory = CacheRegionFactory.getInstance();
		factory.defineRegion("lruRegion", "HashMapStorage", "SimpleLRU", counts("2", "3", "10"));
		CacheRegionImpl region = (CacheRegionImpl) factory.getCacheRegion("lruRegion");
		Events events = new Events();
		region.getCacheControl().registerInvalidationListener(events);
		CacheFacade cache = region.getCacheFacade();

		cache.put("a", "first");
		cache.put("b", "second");
		cache.put("c", "third");
		cache.put("b", "second again");
		assertEquals("third", cache.get("c"));
		assertEquals("first", cache.get("a"));
		assertEquals("second again", cache.get("b"));
		cache.put("d", "fourth");

		assertNull("the least recently used element is evicted past the critical count", cache.get("c"));
		assertEquals(3, cache.getRegionSize());
		assertEquals("second again", cache.get("b"));
		cache.remove("a");
		assertFalse(cache.containsKey("a"));
		assertEquals(Arrays.asList("a:5", "b:5", "c:5", "b:2", "c:1", "d:5", "a:1"), events.heard);

		region.getCacheFacade().getElementConfiguration().setTimeToLive(100);
		cache.put("e", "short lived");
		long until = System.currentTimeMillis() + 10000;
		while (!events.heard.contains("e:0") && System.currentTimeMillis() < until) {
			Thread.sleep(20);
		}
		assertTrue(events.heard.contains("e:0"));
		assertNull(cache.get("e"));

		region.close();
		assertNull(factory.getCacheRegion("lruRegion"));
	}

	@Test
	public void aSoftStorageRegionEvictsAnOlderElementThanTheOneJustPut() throws Exception {
		CacheRegionFactory factory = CacheRegionFactory.getInstance();
		factory.defineRegion("softRegion", "SoftStorage", "SimpleLRU", counts("2", "3", "10"));
		CacheRegionImpl region = (CacheRegionImpl) factory.getCacheRegion("softRegion");
		Events events = new Events();
		region.getCacheControl().registerInvalidationListener(events);
		CacheFacade cache = region.getCacheFacade();

		cache.put("a", "first");
		cache.put("b", "second");
		cache.put("c", "third");
		cache.put("d", "fourth");

		List<String> removals = new java.util.ArrayList<String>(events.heard);
		removals.retainAll(Arrays.asList("a:1", "b:1", "c:1", "d:1"));
		assertEquals("one of the elements put before the last one goes", 1, removals.size());
		assertFalse(removals.contains("d:1"));
		assertEquals("fourth", cache.get("d"));
		assertEquals(3, cache.getRegionSize());
		region.close();
	}

	@Test
	public void unknownPluginsAndRegionsDefinedTwiceAreRefused() throws Exception {
		CacheRegionFactory factory = CacheRegionFactory.getInstance();
		try {
			factory.defineRegion("noStorage", "NoSuchStorage", "SimpleLRU", null);
			assertTrue(false);
		} catch (CacheException expected) {
		}
		try {
			factory.defineRegion("noEviction", "HashMapStorage", "NoSuchEviction", null);
			assertTrue(false);
		} catch (CacheException expected) {
		}
		assertNull(factory.getCacheRegion("noStorage"));
		factory.defineRegion("twice", "SoftStorage", "SimpleLRU", null);
		try {
			factory.defineRegion("twice", "HashMapStorage", "SimpleLRU", null);
			assertTrue(false);
		} catch (CacheException expected) {
		}
		factory.getCacheRegion("twice").close();
	}

	@Test
	public void anElementEvictedFromTheFrontEndIsReadFromTheBackEnd() throws Exception {
		CacheRegionFactory factory = CacheRegionFactory.getInstance();
		factory.initDefaultPluggables();
		Properties ends = new Properties();
		ends.setProperty("CombinatorStorage.FRONTEND_STORAGE", "HashMapStorage");
		ends.setProperty("CombinatorStorage.BACKEND_STORAGE", "MemoryDBStorage");
		CombinatorStorageWriteTrueFactory combinator = new CombinatorStorageWriteTrueFactory();
		combinator.init("CombinatorStorage", ends);
		PluggableFramework.putPluggable("CombinatorStorage", combinator);
		factory.defineRegion("combined", "CombinatorStorage", "SimpleLRU", counts("1", "2", "2"));
		CacheFacade cache = factory.getCacheRegion("combined").getCacheFacade();

		cache.put("x", "kept below");
		cache.put("y", "newer");
		cache.get("y");
		cache.put("z", "newest");
		assertEquals(2, cache.getRegionSize());
		assertFalse(cache.keySet().contains("x"));
		assertEquals("kept below", cache.get("x"));
		assertTrue(cache.keySet().contains("x"));
		cache.remove("x");
		assertNull(cache.get("x"));
		factory.getCacheRegion("combined").close();
	}

	@Test
	public void aKeyStoredInOneGroupDoesNotExistInAnother() throws Exception {
		MemoryDBStorage storage = new MemoryDBStorage();
		storage.put("one", "k", "v", Collections.singletonMap("a", "b"));
		assertTrue(storage.exists("one", "k"));
		assertFalse(storage.exists("other", "k"));
	}
}
