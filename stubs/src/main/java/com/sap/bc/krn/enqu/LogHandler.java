/*
 * Stand-in for the client library of the enqueue server (the lock server of an instance), a host
 * that is not rebuilt. Instead of talking to a server it keeps the lock table in this JVM, with the
 * same operations, lock modes, owners and return codes as the locking manager uses them, so the
 * locks of one node work; they are not shared with other nodes.
 */
package com.sap.bc.krn.enqu;

/** Where the client library writes its log and trace. */
public interface LogHandler {

	void logTrace(int traceLevel, String message);

	void logInfo(String message);

	void logError(String message);

	/** 1: errors and infos only; 2 and more: traces too. */
	int getLogLevel();
}
