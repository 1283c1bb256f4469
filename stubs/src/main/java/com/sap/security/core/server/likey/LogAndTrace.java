/*
 * Stand-in for the licence key library that the licensing manager and the offline licence installer
 * use (no registry serves it). It keeps the library's calls working against the given persistence,
 * key system and log, but it understands no licence key: it finds no valid licence, installs none,
 * and every check fails. Nothing can be made to pass it.
 */
package com.sap.security.core.server.likey;

/** Where the library writes its errors and traces. */
public interface LogAndTrace {

	void writeError(String errorMessage);

	void writeTrace(String traceMessage);
}
