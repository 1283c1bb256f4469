package com.sap.ip.bi.sdk.util.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The object cache: what is put in comes back on get and on remove.
 */
public class BICacheTest {

	@Test
	public void removeGivesBackTheStoredObject() {
		BICache cache = new BICache(10, 90);
		cache.put("user", "analyst");
		assertEquals("analyst", cache.remove("user"));
		assertNull(cache.get("user"));
		assertNull(cache.remove("user"));
	}
}
