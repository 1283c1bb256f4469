package com.sap.i18n.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * UTF-16 string operations at their edges: a limit of zero keeps nothing, an empty string has no
 * first char to change.
 */
public class Utf16StringTest {

	@Test
	public void zeroLimitAndEmptyStringsGiveEmptyStrings() {
		assertEquals("", Utf16String.limitLength("abc", 0));
		assertEquals("", Utf16String.toUpperFirstChar(""));
		assertEquals("", Utf16String.toLowerFirstChar(""));
	}
}
