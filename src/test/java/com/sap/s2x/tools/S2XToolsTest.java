package com.sap.s2x.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The S2X document's tools as the document calls them: a new text unit gets its ID from S2XGUID,
 * and a source text read from the file is unescaped by the EscapeHandler.
 */
public class S2XToolsTest {

	@Test
	public void newTextIdsAndUnescapedSources() throws Exception {
		String id = S2XGUID.getGUID();
		assertTrue(id, id.matches("[0-9A-F]{12}4[0-9A-F]{3}[89AB][0-9A-F]{15}"));
		assertFalse(id.equals(S2XGUID.getGUID()));
		try {
			new GUID(1);
			fail("only random GUIDs");
		} catch (GUIDVersionException e) {
		}

		EscapeHandler esc = new EscapeHandler();
		assertEquals("Line 1\nLine 2\tC:\\temp\r\f", esc.unescape("Line 1\\nLine 2\\tC:\\\\temp\\r\\f"));
		assertEquals("50 \\% off \\u00e9 \\", esc.unescape("50 \\% off \\u00e9 \\"));
		assertEquals("no escapes", esc.unescape("no escapes"));
		assertNull(esc.unescape(null));
	}
}
