package com.sap.ip.bi.sdk.dac.relational.query.sapq.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A query call on a functional area, as it is shown when logged.
 */
public class BISapqQueryCallTest {

	@Test
	public void aCallWithoutFieldsPrintsEmptyLists() {
		assertEquals("[[ZFLIGHTS][][][][]]", new BISapqQueryCall("ZFLIGHTS").toString());
	}
}
