package com.sap.ip.bi.sdk.util.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Numbers handed out per key, each key counting on its own from the start value.
 */
public class BINumberRangeTest {

	@Test
	public void currentIsTheLastNumberHandedOut() {
		BINumberRange range = new BINumberRange(5);
		assertEquals(-1, range.getCurrent("query"));
		assertEquals(5, range.getNext("query"));
		assertEquals(5, range.getCurrent("query"));
		assertEquals(6, range.getNext("query"));
		assertEquals(6, range.getCurrent("query"));
		assertEquals(-1, range.getCurrent("axis"));
	}
}
