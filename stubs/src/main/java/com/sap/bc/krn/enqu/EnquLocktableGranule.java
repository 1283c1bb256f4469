/*
 * Stand-in for the client library of the enqueue server (the lock server of an instance), a host
 * that is not rebuilt. Instead of talking to a server it keeps the lock table in this JVM, with the
 * same operations, lock modes, owners and return codes as the locking manager uses them, so the
 * locks of one node work; they are not shared with other nodes.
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
