package com.sap.engine.lib.util.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The caches of the configuration manager share a group run as a thread, and their listeners take
 * the locks under which the caches are used: a value collected in one cache is told to its
 * listeners by the group's thread, never by a caller of another cache (which may hold the lock of
 * the first cache's listener, while the group's thread holds the caller's: the node's start hung).
 */
public class CacheGroupTest {

	@Test
	public void collectedValueIsToldByTheGroupsThreadNotByAnotherCachesCaller() throws Exception {
		CacheGroup group = new CacheGroup();
		Cache first = new Cache(0, 10, group);
		Cache second = new Cache(0, 10, group);
		final CountDownLatch firstTold = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		first.registerCacheListener(key -> {
			firstTold.countDown();
			try {
				release.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		final Thread[] toldIn = new Thread[1];
		final CountDownLatch secondTold = new CountDownLatch(1);
		second.registerCacheListener(key -> {
			toldIn[0] = Thread.currentThread();
			secondTold.countDown();
		});
		Thread thread = new Thread(group, "cache group");
		thread.start();
		try {
			// the group's thread is busy telling the first cache's listener
			collect(first, "a");
			assertTrue(firstTold.await(30, TimeUnit.SECONDS));
			collect(second, "b");
			assertNull(first.getByKey("c"));
			assertNull(toldIn[0]);
			release.countDown();
			assertTrue(secondTold.await(30, TimeUnit.SECONDS));
			assertSame(thread, toldIn[0]);
		} finally {
			release.countDown();
			group.stop();
			thread.join(30000);
		}
	}

	/** A configuration manager shut down before its group's thread began: the thread ends, and its JVM with it. */
	@Test(timeout = 30000)
	public void aGroupStoppedBeforeItsThreadRunsEnds() {
		CacheGroup group = new CacheGroup();
		group.stop();
		group.run();
	}

	/** Puts a value into the cache's weak part and queues it as the garbage collector does once it took it. */
	private static void collect(Cache cache, String key) throws Exception {
		cache.addToWeakCache(key, new Object());
		Field weak = Cache.class.getDeclaredField("weak");
		weak.setAccessible(true);
		synchronized (cache) {
			((Cache.WeakEntry) ((Map) weak.get(cache)).get(key)).enqueue();
		}
	}
}
