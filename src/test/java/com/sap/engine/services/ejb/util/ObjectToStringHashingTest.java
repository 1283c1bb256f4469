package com.sap.engine.services.ejb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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

	/** A compound key: its field hashes are trimmed when the joined text is too long. */
	public static class Key {
		public long a;
		public long b;

		Key(long a, long b) {
			this.a = a;
			this.b = b;
		}
	}

	/** Trimming keeps most of each field, so keys that differ near the end still differ. */
	@Test
	public void trimmedCompoundHashesKeepTheirFields() {
		String one = ObjectToStringHashing.getCompoundHash(new Key(1234567890123L, 9876543210987L), 12);
		String two = ObjectToStringHashing.getCompoundHash(new Key(1234567890187L, 9876543210987L), 12);
		assertNotEquals(one, two);
	}

	/** A key class without public fields hashes to an empty text, not an error. */
	@Test
	public void keysWithoutPublicFieldsHashEmpty() {
		assertEquals("", ObjectToStringHashing.getCompoundHashNoError(new Object() {}));
	}
}
