/*
 * Stand-in for the SQL trace switch of the outside SQL layer (com.sap.sql): the session trace turns
 * the layer's SQL trace on and off for the engine, and sets up and removes its single activity
 * trace file log. The layer that would write that trace is not in the tree, so these switches do
 * nothing; the trace's logger name is the one the logging trace module lets through while SQL
 * tracing is on ("SQLTraceLogger").
 */
package com.sap.sql.trace;

public final class SQLTrace {

	private SQLTrace() {
	}

	public static String getLoggerName() {
		return "SQLTraceLogger";
	}

	public static void onJ2ee() {
	}

	public static void off() {
	}

	public static void setUpSAT() {
	}

	public static void removeSATFileLog() {
	}
}
