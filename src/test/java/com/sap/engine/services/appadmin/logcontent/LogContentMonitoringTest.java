package com.sap.engine.services.appadmin.logcontent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.appadmin.deploy.ContainerOperationsListener;
import com.sap.engine.services.appadmin.deploy.OperationsListerner;
import com.sap.engine.services.deploy.DeployEvent;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingManager;
import com.sap.tc.logging.Severity;

import org.junit.Test;

/**
 * The application administration's log file monitoring, wired as its service frame does: the push
 * worker listens to every record written, the pop worker folds the queued errors, fatals and
 * initialization failures into each development component's state, and the log content MBean
 * reads them.
 */
public class LogContentMonitoringTest {

	@Test
	public void errorsOfAComponentReachItsLogContent() {
		DCTable table = new DCTable();
		LogMessageQueue queue = new LogMessageQueue();
		PopWorker pop = new PopWorker(queue, table);
		PushWorker push = new PushWorker(queue, pop);
		Location loc = Location.getLocation("com.acme.shop.Cart", "acme.com/shop~web", null);
		loc.setEffectiveSeverity(Severity.INFO);
		LoggingManager.getLoggingManager().addListener(push);
		try {
			loc.errorT("cart lost");
			loc.warningT("slow checkout");
			loc.fatalT("store down");
			loc.log(Severity.WARNING, null, "com.sap-ASJ-web-000359", null);
			loc.errorT("cart lost again");
		} finally {
			LoggingManager.getLoggingManager().removeListener(push);
		}
		assertEquals("the warning without an initialization code is not queued", 4, queue.size());
		long before = System.currentTimeMillis();
		pop.dequeue();
		assertEquals("one round takes all queued records", 0, queue.size());

		DCLogContent content = new DCLogContent(table);
		assertArrayEquals(new String[] {"shop~web"}, content.listDCs());
		assertEquals(2, content.getNumberOfErrors("shop~web"));
		assertEquals(1, content.getNumberOfFatals("shop~web"));
		assertTrue(content.isFailToInitialize("shop~web"));
		assertArrayEquals(new String[] {"com.sap-ASJ-web-000359"}, content.getMessageIDs("shop~web"));
		assertTrue(content.getFirstErrorTimestamp("shop~web") <= content.getLastErrorTimestamp("shop~web"));
		assertTrue(content.getLastErrorTimestamp("shop~web") <= before);
		content.clearState("shop~web");
		assertEquals(0, content.getNumberOfErrors("shop~web"));
		assertFalse(content.isFailToInitialize("shop~web"));
		assertNull(content.getMessageIDs("shop~web"));
	}

	@Test
	public void aStartedApplicationOrServiceBeginsWithNoErrors() {
		DCTable table = new DCTable();
		for (String dc : new String[] {"shop~web", "deploy", "other"}) {
			table.setDCState(dc, new DCState());
		}
		OperationsListerner deploy = new OperationsListerner(table);
		deploy.processApplicationEvent(new DeployEvent((byte) 0, (byte) 9, "acme.com/shop~web", "server0", (byte) 0, null, null, null));
		deploy.processApplicationEvent(new DeployEvent((byte) 1, (byte) 8, "acme.com/shop~web", "server0", (byte) 0, null, null, null));
		assertEquals("starting or stopped: kept", 3, table.getDCs().length);
		deploy.processApplicationEvent(new DeployEvent((byte) 1, (byte) 9, "acme.com/shop~web", "server0", (byte) 0, null, null, null));
		new ContainerOperationsListener(table).serviceStarted("deploy", null);
		assertArrayEquals(new String[] {"other"}, table.getDCs());
	}
}
