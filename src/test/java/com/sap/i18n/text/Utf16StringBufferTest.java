package com.sap.i18n.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * In-place operations on string buffers: an empty buffer stays empty, and a text whose
 * normalized form is longer than itself is kept whole.
 */
public class Utf16StringBufferTest {

	@Test
	public void anEmptyBufferKeepsItsFirstChar() {
		StringBuffer empty = new StringBuffer();
		Utf16StringBuffer.toUpperFirstChar(empty);
		Utf16StringBuffer.toLowerFirstChar(empty);
		assertEquals("", empty.toString());
	}

	@Test
	public void normalizingKeepsEveryChar() {
		// U+0958 is excluded from composition, so its NFC form is two chars
		StringBuffer text = new StringBuffer("\u0958 ok");
		Utf16StringBuffer.normalize(text);
		assertEquals("\u0915\u093C ok", text.toString());
	}

	@Test
	public void shorteningBeforeASurrogatePairAddsNoNul() {
		StringBuffer text = new StringBuffer("ab\uD835\uDC00c");
		Utf16StringBuffer.setLength(text, 3);
		assertEquals("ab", text.toString());
	}
}
