package com.sap.i18n.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Locale;

import org.junit.Test;

/**
 * Collation keys of a comparator: the key of a missing string has no key inside, it compares as
 * equal to every key and merges to nothing.
 */
public class I18nCollationKeyTest {

	@Test
	public void aKeyWithoutKeyComparesEqualAndMergesToNothing() {
		I18nStringComparator comparator = new I18nStringComparator(Locale.GERMAN);
		I18nCollationKey key = comparator.getCollationKey("Müller");
		I18nCollationKey none = comparator.getCollationKey(null);
		assertEquals(0, key.compareTo(none));
		assertNull(key.merge(none));
	}
}
