package com.sap.engine.services.jndi.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.naming.CompositeName;

import org.junit.Test;

/**
 * The naming service's least-recently-used lookup cache queue, as its cache manager uses it: every
 * add and hit moves an item to the front, and a full queue pushes out the one used longest ago.
 */
public class CacheQueueLRUVectorTest {

	private static ObjectItem item(String name) throws Exception {
		ObjectItem item = new ObjectItem();
		item.reuse(new HName(new CompositeName(name), null), name);
		return item;
	}

	@Test
	public void aFullQueuePushesOutTheItemUsedLongestAgo() throws Exception {
		CacheQueueLRUVector queue = new CacheQueueLRUVector(1, 3);
		ObjectItem a = item("a");
		ObjectItem b = item("b");
		ObjectItem c = item("c");
		assertNull(queue.add(a));
		assertNull(queue.add(b));
		assertNull(queue.add(c));
		// a hit on a, the oldest, makes b the one used longest ago
		queue.update(a);
		assertEquals(3, queue.getSize());
		assertSame(b, queue.add(item("d")));
		assertEquals(3, queue.getSize());
		assertSame(c, queue.removeLast());
		assertSame(a, queue.removeLast());
		assertEquals("d", ((ObjectItem) queue.removeLast()).getData());
		assertEquals(0, queue.getSize());
	}

	@Test
	public void aRemovedItemLeavesRoomAndIsNotPushedOutLater() throws Exception {
		CacheQueueLRUVector queue = new CacheQueueLRUVector(1, 2);
		ObjectItem a = item("a");
		ObjectItem b = item("b");
		queue.add(a);
		queue.add(b);
		assertSame(a, queue.remove(a));
		// the removal freed a place: the next add pushes nothing out
		assertNull(queue.add(item("c")));
		assertSame(b, queue.add(item("d")));
	}
}
