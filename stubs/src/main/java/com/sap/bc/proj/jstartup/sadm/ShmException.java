/*
 * Stand-in for the shared memory tables of the native launcher, through which the launcher and its
 * management console see what every thread of a node is doing. Here the table is kept in this JVM:
 * a fixed number of slots, each holding what the node last stored for one thread.
 */
package com.sap.bc.proj.jstartup.sadm;

/** An operation on a shared memory table failed. */
public class ShmException extends Exception {

	private static final long serialVersionUID = 1L;

	public ShmException(String message) {
		super(message);
	}
}
