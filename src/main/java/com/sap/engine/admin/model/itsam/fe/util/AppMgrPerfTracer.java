/*
 * Times code sections only while debug tracing is on. startMeasurement supplies a start timestamp,
 * and endMeasurement, given that value, logs the elapsed milliseconds for a component.
 */
package com.sap.engine.admin.model.itsam.fe.util;

import com.sap.tc.logging.Location;

public class AppMgrPerfTracer {

	private static final Location log = Location.getLocation("com.sap.engine.services.appadmin.AppMgrTracer");

	public static long startMeasurement() {
		// With debug off this returns 0; if debug switches on before endMeasurement, the logged
		// time equals the whole current clock value.
		if (log.beDebug())
			return System.currentTimeMillis();
		else
			return 0;
	}

	public static void endMeasurement(long startTime, String component) {
		if (log.beDebug()) {
			long t = System.currentTimeMillis() - startTime;
			log.debugT("Time for component [" + component + "]: " + t + " ms");
		}
	}

}
