package com.sap.engine.lib.logging;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Shortcuts of the server for writing a caught throwable: the whole stack trace goes to the
 * trace location, and with logThrowable a one-line message also goes to the log category. The
 * categories the server logs to are kept here as constants.
 */
public class LoggingHelper {

	public static final Category SYS_SERVER = Category.SYS_SERVER;
	public static final Category SYS_NETWORK = Category.SYS_NETWORK;
	public static final Category SYS_SECURITY = Category.SYS_SECURITY;

	private LoggingHelper() {
	}

	/**
	 * Writes the throwable with its stack trace to the location, in the given method.
	 */
	public static void traceThrowable(int severity, Location location, String method, Throwable t) {
		location.traceThrowableT(severity, method, (String) null, t);
	}

	/**
	 * Writes the throwable's text to the category and its stack trace to the location.
	 */
	public static void logThrowable(int severity, Category category, Location location, String method, Throwable t) {
		category.logT(severity, location, method, String.valueOf(t));
		location.traceThrowableT(severity, method, (String) null, t);
	}

	/**
	 * Writes the message with the throwable's text to the category and the message with the
	 * stack trace to the location.
	 */
	public static void logThrowable(int severity, Category category, Location location, String method, String message, Throwable t) {
		category.logT(severity, location, method, message + ": " + t);
		location.traceThrowableT(severity, method, message, t);
	}
}
