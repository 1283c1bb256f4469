package com.sap.engine.services.jndi.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.naming.CompositeName;

import org.junit.Test;

/**
 * The naming service's lookup cache queue, as its cache manager uses it: items used more often move
 * ahead, and a full queue pushes its last (least used) item out for a new one.
 */
public class CacheQueueMRUSingleTest {

	private static ObjectItem item(String name) throws Exception {
		ObjectItem item = new ObjectItem();
		item.reuse(new HName(new CompositeName(name), null), name);
		return item;
	}

	@Test
	public void aFullQueuePushesOutItsLeastUsedItem() throws Exception {
		CacheQueue queue = new CacheQueueMRUSingle(1, 3);
		ObjectItem a = item("a");
		ObjectItem b = item("b");
		ObjectItem c = item("c");
		assertNull(queue.add(a));
		assertNull(queue.add(b));
		assertNull(queue.add(c));
		queue.update(c);
		queue.update(c);
		queue.update(a);
		// c, used twice, moved ahead of a and b: the queue is c, a, b
		assertSame(b, queue.add(item("d")));
		assertEquals("d", ((ObjectItem) queue.removeLast()).getData());
		assertSame(a, queue.removeLast());
		assertSame(c, queue.removeLast());
	}
}
