/*
 * Static tracing helpers that send debug, error and throwable messages to a single logging
 * Location.
 */
package com.sap.engine.services.appadmin;

import com.sap.tc.logging.Location;

public class Logger {

	private static final Location loc = Location.getLocation(Logger.class);

	public static void debug(String aMsg) {
		loc.debugT(aMsg);
	}

	public static void error(String aMsg) {
		loc.errorT(aMsg);
	}

	/**
	 * Uses the throwable's own message as the trace text, which may be null.
	 */
	public static void exception(Throwable aEx) {
		loc.traceThrowableT(500, aEx.getMessage(), aEx);
	}

	public static void exception(String aMsg, Throwable aEx) {
		loc.traceThrowableT(500, aMsg, aEx);
	}

	/**
	 * Lets callers skip building costly debug text when debug tracing is off for this location.
	 */
	public static boolean beDebug() {

		return loc.beDebug();

	}
}
