package com.sap.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The GUID library as its callers use it: a generator from the factory gives new GUIDs (a job id,
 * a DSR transaction id) and parses their text forms back; a GUID of a name is always the same.
 */
public class GUIDGeneratorTest {

	@Test
	public void generatorGivesNewGuidsThatParseBack() throws Exception {
		IGUIDGenerator gen = GUIDGeneratorFactory.getInstance().createGUIDGenerator();
		IGUID a = gen.createGUID(), b = gen.createGUID();
		assertFalse(a.toHexString().equals(b.toHexString()));
		assertTrue(a.toHexString(), a.toHexString().matches("[0-9A-F]{12}4[0-9A-F]{19}"));
		assertEquals(a, gen.parseHexGUID(a.toHexString()));
		assertEquals(a, gen.parseGUID(a.toString()));
		assertEquals(a.toHexString().toLowerCase(), a.toString().replace("-", ""));
		assertEquals(a, gen.createGUID(a.toBytes()));
		assertEquals("189438B9C69235528B4D0952428D1315", gen.createGUID("order-4711").toHexString());
		assertTrue(gen.createGUID(4) instanceof GUID);
	}

	@Test
	public void malformedTextsBytesAndVersionsAreRefused() {
		IGUIDGenerator gen = GUIDGeneratorFactory.getInstance().createGUIDGenerator(null);
		String[] bad = {"189438B9C69235528B4D0952428D131", "189438B9C69235528B4D0952428D131G"};
		for (String s : bad) {
			try {
				gen.parseHexGUID(s);
				fail(s);
			} catch (GUIDFormatException e) {
				// refused
			}
		}
		try {
			gen.parseGUID("189438b9c692-3552-8b4d-0952428d1315");
			fail("dashes misplaced");
		} catch (GUIDFormatException e) {
			// refused
		}
		try {
			gen.createGUID(new byte[15]);
			fail("15 bytes");
		} catch (GUIDFormatException e) {
			assertEquals("A GUID has 16 bytes, got 15", e.getMessage());
		}
		try {
			gen.createGUID(1);
			fail("time based GUID");
		} catch (GUIDVersionException e) {
			// only random GUIDs are made
		}
	}
}
