package com.sap.engine.services.ejb3.util.pool;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

public class BlockingContainerPoolImplTest {

	/**
	 * An object a client holds while the pool is cleared still counts towards the pool's size, so
	 * once it is back the pool hands out no more than MaxSize objects.
	 */
	@Test
	public void objectHeldAtClearStillCountsTowardsTheSize() throws Exception {
		Properties props = new Properties();
		props.setProperty(PoolConstants.CP_MAX_SIZE, "2");
		BlockingContainerPoolImpl pool = new BlockingContainerPoolImpl(new PoolUser() {
			public Object createObject() {
				return new Object();
			}

			public void destroyObject(Object obj) {
			}
		}, props);
		pool.init();
		Object held = pool.pop();
		pool.clear();
		pool.push(held);
		assertEquals(1, pool.size());

		pool.pop();
		pool.pop();
		assertEquals(2, pool.used());
		assertEquals(2, pool.size());
	}
}
