package com.sap.engine.services.ejb.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The no-error hash names a primary key in the entity container's messages.
 */
public class ObjectToStringHashingTest {

	/** A String key is shown as itself, not through the public fields of its class. */
	@Test
	public void stringKeysKeepTheirOwnText() {
		assertEquals("4711", ObjectToStringHashing.getCompoundHashNoError("4711"));
		assertEquals("4712", ObjectToStringHashing.getCompoundHashNoError("4712"));
	}
}
