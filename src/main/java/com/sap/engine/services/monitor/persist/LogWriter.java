/*
 * Logs error text and throwable stack traces to a Location obtained for this class. Each stack
 * trace is printed into a shared in-memory buffer, copied out as a string, and the buffer is then
 * cleared.
 */
package com.sap.engine.services.monitor.persist;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Writes error messages and stack traces to the log location of this package.
 *
 */

public class LogWriter {

	static boolean error_on = true;

	private static LogWriter logWriter = null;

	static ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	static PrintStream errorStream = new PrintStream(buffer);

	private static void init() {
		if (logWriter == null) {
			logWriter = new LogWriter();
		}
	}

	public static void changeProperties() throws Exception {
	}

	public static boolean isError() {
		// The location is cast to LogController to ask whether error-level output is enabled;
		// callers use this to skip logging.
		return ((LogController) location).beError();
	}

	public static void logError(String error_message) {
		init();
		location.errorT(error_message);
	}

	public static void logError(Throwable e) {
		init();
		e.printStackTrace(errorStream);
		byte[] message = buffer.toByteArray();
		// Clearing after the copy keeps earlier traces out of the next message.
		buffer.reset();
		String s = new String(message);
		location.errorT(s);
	}

	static Class logWriterClass;

	/**
	 * Resolves the class by name once, caching it in logWriterClass, then gets its log location.
	 */
	private static final Location location =
		Location.getLocation((logWriterClass == null) ? (logWriterClass =
	loadClass("com.sap.engine.services.monitor.persist.LogWriter")) : logWriterClass);

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
