/*
 * Stand-in for the licence key library that the licensing manager and the offline licence installer
 * use (no registry serves it). It keeps the library's calls working against the given persistence,
 * key system and log, but it understands no licence key: it finds no valid licence, installs none,
 * and every check fails. Nothing can be made to pass it.
 */
package com.sap.security.core.server.likey;

/** Writes the library's errors to standard error and its traces to standard out. */
public class StdLogAndTrace implements LogAndTrace {

	public void writeError(String errorMessage) {
		System.err.println("likey error: " + errorMessage);
	}

	public void writeTrace(String traceMessage) {
		System.out.println("likey: " + traceMessage);
	}
}
