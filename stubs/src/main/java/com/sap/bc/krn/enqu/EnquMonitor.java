/*
 * Stand-in for the client library of the enqueue server (the lock server of an instance), a host
 * that is not rebuilt. Instead of talking to a server it keeps the lock table in this JVM, with the
 * same operations, lock modes, owners and return codes as the locking manager uses them, so the
 * locks of one node work; they are not shared with other nodes.
 */
package com.sap.bc.krn.enqu;

/** Told of the state of the connection to the lock server and of a lock table that was replaced. */
public interface EnquMonitor {

	void conClosed();

	void conEstablished();

	void tableChanged();
}
