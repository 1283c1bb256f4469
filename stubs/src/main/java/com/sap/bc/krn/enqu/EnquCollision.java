/*
 * Stand-in for the client library of the enqueue server (the lock server of an instance), a host
 * that is not rebuilt. It hands each operation to the enqueue server stand-in
 * (standin.enq.EnqueueServer, started by the launcher) at the host and port it is given, which
 * keeps one lock table for the nodes of the instance; with port 0 the lock table is kept in this
 * JVM. The operations, lock modes, owners and return codes are those the locking manager uses.
 */
package com.sap.bc.krn.enqu;

/** A lock request that collided with a held lock; names the holder of that lock. */
public class EnquCollision extends EnquException {

	private static final long serialVersionUID = 1L;

	/** The owner of the colliding lock. */
	public String CollUserId;
	/** User name, transaction and object of the holder of the colliding lock. */
	public String CollUserName;
	public String CollTcode;
	public String CollObject;

	public EnquCollision(String message, int returnCode, String userId, String userName, String tcode, String object) {
		super(message, returnCode);
		CollUserId = userId;
		CollUserName = userName;
		CollTcode = tcode;
		CollObject = object;
	}
}
