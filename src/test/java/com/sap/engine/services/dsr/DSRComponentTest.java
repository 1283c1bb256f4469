package com.sap.engine.services.dsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.jdsr.writer.DsrIPassport;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A node's DSR component as the service's DSR handler drives it: taken from the component manager
 * by type and name, registered with its static data, reset, then actions are started and ended on
 * the request thread; each ended action is written as a statistics record (the records are read
 * from the writer's log) under the transaction of the passport the component hands back.
 */
public class DSRComponentTest {

	private final List<String> records = new ArrayList<String>();
	private final Logger writer = Logger.getLogger("com.sap.jdsr");
	private Level level;
	private final Handler capture = new Handler() {
		public void publish(LogRecord record) {
			records.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};
	private DSRComponent component;

	@Before
	public void listen() throws Exception {
		level = writer.getLevel();
		writer.setLevel(Level.FINE);
		capture.setLevel(Level.FINE);
		writer.addHandler(capture);
		component = DSRComponentManager.getComponent("SAPJ2ENode", "node" + System.nanoTime());
		if (!component.isRegistered()) {
			component.registerToSCR();
		}
		component.reset();
	}

	@After
	public void stop() throws Exception {
		writer.removeHandler(capture);
		writer.setLevel(level);
		component.onShutdown();
	}

	@Test
	public void actionsOfATransactionAreWrittenUnderItsPassport() throws Exception {
		assertTrue(component.isRegistered());
		DsrIPassport passport = component.startAction(null, null, "/shop/index.jsp", "http", "Web Request", "alice",
				"GET", 1000L, System.currentTimeMillis());
		assertNotNull(passport);
		String transId = passport.getTransId();
		assertEquals(32, transId.length());
		assertSame(passport, component.endAction(3000L, 500, 0, false));

		// the next action of the request joins the transaction through the passport and closes it
		assertSame(passport, component.startAction(passport, null, "OrderBean.place", "RMI", "EJB Request",
				"alice", null, 4000L, System.currentTimeMillis()));
		assertSame(passport, component.endAction(4500L, 100, 0, true));

		// a freshly reset component writes its first records: nothing has been measured yet
		assertEquals(records.toString(), 2, records.size());
		String first = records.get(0);
		assertTrue(first, first.startsWith("DSR record comp=" + component.getName() + " action=/shop/index.jsp type=1 service=1 user=alice trans="
				+ transId + " "));
		assertTrue(first, first.contains(" resp=2 ") && first.contains(" cpu=1 ") && first.contains(" luw=S "));
		String second = records.get(1);
		assertTrue(second, second.contains(" action=OrderBean.place type=3 service=2 ")
				&& second.contains(" trans=" + transId + " "));
		assertTrue(second, second.contains(" resp=1 ") && second.contains("E info="));
		assertEquals(0, ((DSRComponentImpl0) component).getNumberOfRejectedRecords());
	}

	@Test
	public void externalCallsAreAggregatedPerDestinationIntoTheAction() throws Exception {
		DsrIPassport passport = component.startAction(null, null, "/report", "http", "Web Request", "carol", null,
				10000L, System.currentTimeMillis());
		// the handler writes the action's condensed external calls before ending it
		assertSame(passport, component.addAggregatedExternalCall("DB", "SAPDB", "DB1", "select", 2, 2000L, 8000L, 300L));
		assertSame(passport, component.addAggregatedExternalCall("DB", "SAPDB", "DB1", "update", 1, 1000L, 0L, 400L));
		assertSame(passport, component.addAggregatedExternalCall("Host", "SAPJ2ENode", "HOST2", null, 1, 0L, 500L, 800L));
		try {
			component.addAggregatedExternalCall("Host", "SAPJ2ENode", "HOST2", null, -1, 0L, 0L, 1L);
			fail("a negative number of calls");
		} catch (InvalidActionStateException e) {
			// expected
		}
		component.endAction(13000L, 0, 0, true);

		assertEquals(records.toString(), 1, records.size());
		String record = records.get(0);
		// 700 ms to DB1 and 800 ms to HOST2: a wait of 2 s in all, 1 s per destination
		assertTrue(record, record.contains(" resp=3 ") && record.contains(" wait=2 ") && record.contains(" luw=SE "));
		assertTrue(record, record.contains(" call1=[DB/SAPDB dest=DB1 calls=3 time=1 sent=3 recv=8 info=update]"));
		assertTrue(record, record.contains(" call1=[Host/SAPJ2ENode dest=HOST2 calls=1 time=1 sent=0 recv=1 info=null]"));
	}

	@Test
	public void aTransactionIsClosedByATechnicalActionOrClearedForAnotherThread() throws Exception {
		DsrIPassport passport = component.startAction(null, null, "/login", "http", "Web Request", "dave", null,
				System.currentTimeMillis(), System.currentTimeMillis());
		String transId = passport.getTransId();
		// the unfinished action is dropped; a technical action ends the transaction in its place
		assertSame(passport, ((DSRComponentImpl0) component).closeTransaction(passport, null, null, null, null));
		assertEquals(records.toString(), 1, records.size());
		String record = records.get(0);
		assertTrue(record, record.contains(" action=Technical closing type=9999 service=9999 user=dave trans=" + transId + " "));
		assertTrue(record, record.contains("E info="));

		assertSame(passport, component.closeTransaction(passport));
		assertNull(passport.getTransId());
		assertNull("already closed", component.closeTransaction(passport));
		assertEquals(1, records.size());
	}

	@Test
	public void actionsAreOnePerThreadAndOfKnownTypes() throws Exception {
		// ending without a started action writes nothing
		assertNull(component.endAction(10L, 0, 0, true));
		try {
			component.startAction(null, null, "x", "ftp", "Web Request", "bob", null, 1L, 1L);
			fail("unknown action type");
		} catch (UnsupportedActionTypeException e) {
			assertEquals("The component does not support the action type", e.getMessage());
		}
		component.startAction(null, null, "/a", "http", "Web Request", "bob", null, 1L, 1L);
		try {
			component.startAction(null, null, "/b", "http", "Web Request", "bob", null, 2L, 2L);
			fail("a second action in the same thread");
		} catch (InvalidActionStateException e) {
			// the first stays open
		}
		// an action ending before it started is refused and not written
		try {
			component.endAction(0L, 0, 0, true);
			fail("end before start");
		} catch (InvalidActionStateException e) {
			// expected
		}
		assertEquals(records.toString(), 0, records.size());
	}
}
