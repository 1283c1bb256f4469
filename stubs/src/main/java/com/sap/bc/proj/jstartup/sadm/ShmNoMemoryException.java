/*
 * Stand-in for the shared memory tables of the native launcher, through which the launcher and its
 * management console see what every thread of a node is doing. Here the table is kept in this JVM:
 * a fixed number of slots, each holding what the node last stored for one thread.
 */
package com.sap.bc.proj.jstartup.sadm;

/** A shared memory table has no free slot left. */
public class ShmNoMemoryException extends ShmException {

	private static final long serialVersionUID = 1L;

	private final ShmTableInfo info;

	public ShmNoMemoryException(String message, ShmTableInfo info) {
		super(message);
		this.info = info;
	}

	/** The table that is full. */
	public ShmTableInfo getInfo() {
		return info;
	}
}
