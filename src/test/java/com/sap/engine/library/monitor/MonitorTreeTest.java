package com.sap.engine.library.monitor;

import static org.junit.Assert.assertEquals;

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
}
