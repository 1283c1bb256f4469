/*
 * Stand-in for the client library of the enqueue server (the lock server of an instance), a host
 * that is not rebuilt. It hands each operation to the enqueue server stand-in
 * (standin.enq.EnqueueServer, started by the launcher) at the host and port it is given, which
 * keeps one lock table for the nodes of the instance; with port 0 the lock table is kept in this
 * JVM. The operations, lock modes, owners and return codes are those the locking manager uses.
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
