/*
 * Stand-in for the client library of the enqueue server (the lock server of an instance), a host
 * that is not rebuilt. Instead of talking to a server it keeps the lock table in this JVM, with the
 * same operations, lock modes, owners and return codes as the locking manager uses them, so the
 * locks of one node work; they are not shared with other nodes.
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
