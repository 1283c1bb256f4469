/*
 * Stand-in for the client library of the enqueue server (the lock server of an instance), a host
 * that is not rebuilt. It hands each operation to the enqueue server stand-in
 * (standin.enq.EnqueueServer, started by the launcher) at the host and port it is given, which
 * keeps one lock table for the nodes of the instance; with port 0 the lock table is kept in this
 * JVM. The operations, lock modes, owners and return codes are those the locking manager uses.
 */
package com.sap.bc.krn.enqu;

/** One lock of a request: lock name, argument and mode (E, X, S or O). */
public class EnquLocktableGranule {

	final String name;
	final char mode;
	final String arg;

	public EnquLocktableGranule(String name, char mode, String arg) {
		this.name = name == null ? "" : name;
		this.mode = mode;
		this.arg = arg == null ? "" : arg;
	}
}
