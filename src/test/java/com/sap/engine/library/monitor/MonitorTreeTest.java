package com.sap.engine.library.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The monitor tree as the monitor service builds it: nodes made by the factory of
 * {@link MonitorFactory}, an integer monitor whose colour follows its thresholds (with the bands
 * between them keeping the colour it had), and its object node showing the worst colour below it.
 */
public class MonitorTreeTest {

	@Test
	public void integerMonitorColoursFollowThresholds() throws Exception {
		IMonitorObjectFactory factory = MonitorFactory.createMonitorObjectFactory();
		IMonitorNode root = factory.getRootNode();
		// as the monitor service installs its top nodes: the root gets its path and goes to CCMS
		// (no connector is installed here)
		root.setPath();
		root.addToCcms();
		IMonitorNode sessions = factory.createObjectMonitorNode("Sessions" + System.nanoTime(), root);
		// green up to 60, green/yellow band to 70, yellow to 80, yellow/red band to 90, red above
		IThresholds thresholds = factory.createThresholds(70, 90, 60, 80);
		IIntegerMonitorNode active = factory.createIntegerMonitorNode("ActiveSessions", sessions, thresholds);

		int[] values = { 50, 75, 85, 95, 85, 75, 65, 50 };
		int[] colours = { 1, 2, 2, 3, 3, 2, 2, 1 };
		int worst = 0;
		for (int i = 0; i < values.length; i++) {
			active.setValue(values[i]);
			assertEquals("colour after " + values[i], colours[i], active.getStatusColor());
			if (i == 3) {
				worst = sessions.getStatusColor();
			}
		}
		assertEquals(3, worst);
		assertEquals(1, sessions.getStatusColor());
		assertEquals(50, active.getValue());
		assertEquals(50, active.getMinValue().getExtremum());
		assertEquals(95, active.getMaxValue().getExtremum());
		assertEquals(active, sessions.subNodeWithName("ActiveSessions"));
	}

	/**
	 * A value in a border band turns a node of the far colour yellow: red does not jump to green
	 * nor green to red (with an alert) when the threshold of that colour was not crossed.
	 */
	@Test
	public void borderBandsLeadToYellow() throws Exception {
		IMonitorObjectFactory factory = MonitorFactory.createMonitorObjectFactory();
		IMonitorNode sessions = factory.createObjectMonitorNode("Sessions" + System.nanoTime(), factory.getRootNode());
		IIntegerMonitorNode active = factory.createIntegerMonitorNode("ActiveSessions", sessions, factory.createThresholds(70, 90, 60, 80));
		active.setValue(50);
		active.setValue(85);
		assertEquals("green, then the yellow/red band", 2, active.getStatusColor());
		active.setValue(95);
		active.setValue(65);
		assertEquals("red, then the green/yellow band", 2, active.getStatusColor());
	}

	/** The time between two reports is credited to the value that held during it. */
	@Test
	public void availabilityCreditsTheTimeToTheValueThatHeld() throws Exception {
		IMonitorObjectFactory factory = MonitorFactory.createMonitorObjectFactory();
		IMonitorNode services = factory.createObjectMonitorNode("Services" + System.nanoTime(), factory.getRootNode());
		IAvailabilityMonitorNode up = factory.createAvailabilityMonitorNode("Up", services, null);
		up.setValue(true);
		Thread.sleep(300);
		up.setValue(false);
		assertTrue(up.getTimeOnTrueInMilliseconds() + " ms true", up.getTimeOnTrueInMilliseconds() >= 250);
	}

	/** Each table row is written as a row of cells. */
	@Test
	public void tableRowsAreWrittenAsRows() throws Exception {
		IMonitorObjectFactory factory = MonitorFactory.createMonitorObjectFactory();
		IMonitorNode services = factory.createObjectMonitorNode("Services" + System.nanoTime(), factory.getRootNode());
		ITableMonitorNode table = factory.createTableMonitorNode("Ports", services);
		table.setHeader(new String[] { "Name", "Port" });
		table.addRow(new String[] { "http", "80" });
		assertTrue(table.toXml(), table.toXml().contains("<table><tr><td> http</td><td> 80</td></tr></table>"));
		IPropertiesMonitorNode properties = factory.createPropertiesMonitorNode("Settings", services);
		properties.setProperties(new String[][] { { "port", "80" } });
		assertTrue(properties.toXml(), properties.toXml().contains("<properties><tr><td> port</td><td> 80</td></tr></properties>"));
	}
}
