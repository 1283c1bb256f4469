package com.sap.mw.jco.webas;

import com.sap.tc.logging.Location;

/**
 * Thin wrapper that writes to the "com.sap.mw.jco" logging location.
 */
public final class WebASTrace {
	private static final Location jcoLocation = Location.getLocation("com.sap.mw.jco");

    /**
     * Creates a debug-entry in the applications tracefile <br>
     * This method is provided to developers to facilitate debugging their applications
     * @param text a text that should appear in the applications tracefile
     */
	public static void debug(String text) {
		jcoLocation.debugT(text);
	}
	
	/**
	 * Creates an info-entry in the applications tracefile
     * This method is provided to developers to facilitate debugging their applications
	 * @param text a text that should appear in the applications tracefile
	 */
	public static void info(String text) {
		jcoLocation.infoT(text);
	}
	
    /**
     * Checks whether debug-entries are written to the applications tracefile <br>
     * This method is provided to developers to facilitate debugging their applications
     */
	public static boolean isDebugWritten() {
		// Lets callers skip building an expensive trace message when debug output is off.
		return jcoLocation.beDebug();
	}
	
	/**
	 * Perform a check if an info-entry is created in the JCoLog
     * This method is provided to developers to facilitate debugging their applications
     * @return true if and only if an info-entry is created in the applications tracefile
	 */
	public static boolean isInfoWritten() {
		// Callers in this package check this before building info messages.
		return jcoLocation.beInfo();
	}
}
