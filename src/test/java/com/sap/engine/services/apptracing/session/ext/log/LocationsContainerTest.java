package com.sap.engine.services.apptracing.session.ext.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * The locations the logging trace module includes: a name ending in "*" covers every location under
 * it, an exact name decides alone for itself, each from its least severity on.
 */
public class LocationsContainerTest {

	@Test
	public void anExactLocationOverridesThePrefixThatCoversIt() {
		LocationsContainer locations = new LocationsContainer();
		locations.addLocations(new String[] {"com.sap.engine*", "com.sap.engine.core", "SQLTraceLogger (can't be removed)"},
				new int[] {300, 500, 700});
		assertTrue(locations.match("com.sap.engine.services.Deploy", 300));
		assertFalse(locations.match("com.sap.engine.services.Deploy", 200));
		assertFalse(locations.match("com.sap.engine.core", 400));
		assertTrue(locations.match("SQLTraceLogger", 0));
		assertFalse(locations.match("org.other", 1000));
		locations.removeLocation("SQLTraceLogger (can't be removed)");
		assertEquals(new HashSet<String>(Arrays.asList("com.sap.engine*", "com.sap.engine.core",
				"SQLTraceLogger (can't be removed)")), new HashSet<String>(Arrays.asList(locations.getLocations())));
	}
}
