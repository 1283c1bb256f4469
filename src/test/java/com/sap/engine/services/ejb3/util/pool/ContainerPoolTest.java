package com.sap.engine.services.ejb3.util.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Properties;

import org.junit.Test;

public class ContainerPoolTest {

	/** An initial size above the maximum falls back to the default sizes instead of failing init. */
	@Test
	public void inconsistentSizesFallBackToTheDefaults() throws Exception {
		Properties props = new Properties();
		props.setProperty(PoolConstants.CP_INITIAL_SIZE, "5");
		props.setProperty(PoolConstants.CP_MAX_SIZE, "2");
		ContainerPoolImpl pool = new ContainerPoolImpl(new PoolUser() {
			public Object createObject() {
				return new Object();
			}

			public void destroyObject(Object obj) {
			}
		}, props);
		pool.init();
		assertEquals(PoolConstants.DEFAULT_INITIAL_SIZE, pool.getInitialCapacity());
		assertEquals(PoolConstants.DEFAULT_MAX_SIZE, pool.getMaxSize());
		assertNotNull(pool.pop());
	}
}
