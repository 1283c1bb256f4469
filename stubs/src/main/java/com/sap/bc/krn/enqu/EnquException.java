/*
 * Stand-in for the client library of the enqueue server (the lock server of an instance), a host
 * that is not rebuilt. It hands each operation to the enqueue server stand-in
 * (standin.enq.EnqueueServer, started by the launcher) at the host and port it is given, which
 * keeps one lock table for the nodes of the instance; with port 0 the lock table is kept in this
 * JVM. The operations, lock modes, owners and return codes are those the locking manager uses.
 */
package com.sap.bc.krn.enqu;

/**
 * A failed lock operation, with the return code of the lock server: 1 own lock collision,
 * 2 foreign lock collision, 4 invalid request data, 8 internal error, 16 table overflow, 64 part of
 * the own locks collided.
 */
public class EnquException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int returnCode;

	public EnquException(String message, int returnCode) {
		super(message);
		this.returnCode = returnCode;
	}

	public int getReturnCode() {
		return returnCode;
	}
}
