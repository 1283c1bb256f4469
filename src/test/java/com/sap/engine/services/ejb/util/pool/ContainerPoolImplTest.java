package com.sap.engine.services.ejb.util.pool;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class ContainerPoolImplTest {

	/** clear destroys the objects kept in the soft overflow list too, so pop does not hand them out again. */
	@Test
	public void clearDestroysOverflowObjects() throws Exception {
		final List destroyed = new ArrayList();
		Properties props = new Properties();
		props.setProperty(PoolConstants.CP_MAX_SIZE, "1");
		ContainerPoolImpl pool = new ContainerPoolImpl(new PoolUser() {
			public Object createObject() {
				return new Object();
			}

			public void destroyObject(Object obj) {
				destroyed.add(obj);
			}
		}, null, props);
		pool.init();
		Object overflow = new Object();
		pool.push(new Object());
		pool.push(overflow);
		pool.clear();
		assertTrue(destroyed.contains(overflow));
		assertNotSame(overflow, pool.pop());
	}
}
