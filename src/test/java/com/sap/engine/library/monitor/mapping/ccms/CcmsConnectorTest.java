package com.sap.engine.library.monitor.mapping.ccms;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The CCMS connector as the monitor service installs it: with no CCMS agent to attach to, it is
 * not available, no connector stays installed (so the monitor nodes report to none), and the
 * agent's settings handed over as system properties are gone again.
 */
public class CcmsConnectorTest {

	@Test
	public void noAgentNoConnector() throws Exception {
		try {
			CcmsConnector.createInstance("C11", 0, 1, null, System.getProperty("java.io.tmpdir"), 1, false);
			fail("attached to a CCMS agent");
		} catch (AvailabilityException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Could not attach to shared memory"));
			assertTrue(e.isFatal());
		}
		assertNull(CcmsConnector.getInstance());
		assertNull(System.getProperty("sap.jmon.nosystem"));
		assertNull(System.getProperty("sap.jmon.trcfile"));
	}
}
