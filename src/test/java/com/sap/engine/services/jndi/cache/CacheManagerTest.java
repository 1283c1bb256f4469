package com.sap.engine.services.jndi.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.lib.util.ConcurrentHashMapObjectObject;
import com.sap.engine.services.jndi.persistent.JNDIHandle;
import com.sap.engine.services.jndi.persistentimpl.memory.JNDIHandleImpl;

import javax.naming.CompositeName;

import org.junit.Test;

/**
 * The naming service's lookup cache: one map of names over a least-recently-used queue per kind of
 * cached value (objects, serialized bytes, handles); a queue that is full pushes out its oldest
 * name, and shrinking trims each queue to its minimum.
 */
public class CacheManagerTest {

	/** The context the names are looked up in. */
	private static final JNDIHandle CONTEXT = new JNDIHandleImpl("root", null);

	private static HName name(String name) throws Exception {
		return new HName(new CompositeName(name), CONTEXT);
	}

	private static Object cached(CacheManager cache, String name) throws Exception {
		CacheQueueItem item = cache.lookupCache(name(name));
		if (item instanceof ObjectItem) {
			return ((ObjectItem) item).getData();
		}
		return item == null ? null : ((ByteArrItem) item).getData();
	}

	@Test
	public void aFullQueuePushesTheNameUsedLongestAgoOutOfTheCache() throws Exception {
		CacheManager cache = new CacheManager(new ConcurrentHashMapObjectObject(), 1, 2);
		cache.addCache(name("jdbc/orders"), "orders", 0);
		cache.addCache(name("jms/queue"), "queue", 0);
		// a second add of a cached name keeps the first value
		cache.addCache(name("jdbc/orders"), "other", 0);
		assertEquals("orders", cached(cache, "jdbc/orders"));
		// the bytes go to their own queue: they push out no object
		cache.addCache(name("ejb/cart"), new byte[] {1, 2}, 0);
		cache.addCache(name("mail/session"), "mail", 0);

		assertNull(cached(cache, "jms/queue"));
		assertEquals("orders", cached(cache, "jdbc/orders"));
		assertEquals("mail", cached(cache, "mail/session"));
		assertArrayEquals(new byte[] {1, 2}, (byte[]) cached(cache, "ejb/cart"));

		cache.removeCache(name("mail/session"));
		assertNull(cached(cache, "mail/session"));
	}

	@Test
	public void shrinkingDropsTheTrimmedNamesFromTheCache() throws Exception {
		CacheManager cache = new CacheManager(new ConcurrentHashMapObjectObject(), 1, 3);
		cache.addCache(name("a"), "A", 0);
		cache.addCache(name("b"), "B", 0);
		cache.addCache(name("c"), "C", 0);
		cache.forceShrink();
		assertEquals("C", cached(cache, "c"));
		assertNull(cached(cache, "a"));
		assertNull(cached(cache, "b"));
		// the trimmed entries went back to the pool: new names reuse them without touching "c"
		cache.addCache(name("d"), "D", 0);
		cache.addCache(name("e"), "E", 0);
		assertEquals("C", cached(cache, "c"));
		assertEquals("D", cached(cache, "d"));
		assertEquals("E", cached(cache, "e"));
	}
}
