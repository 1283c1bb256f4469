/*
 * Stand-in for the client library of the enqueue server (the lock server of an instance), a host
 * that is not rebuilt. Instead of talking to a server it keeps the lock table in this JVM, with the
 * same operations, lock modes, owners and return codes as the locking manager uses them, so the
 * locks of one node work; they are not shared with other nodes.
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
