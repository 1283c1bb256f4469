/*
 * Stand-in for the shared memory tables of the native launcher, through which the launcher and its
 * management console see what every thread of a node is doing. Here the table is kept in this JVM:
 * a fixed number of slots, each holding what the node last stored for one thread.
 */
package com.sap.bc.proj.jstartup.sadm;

/** Size and use of a shared memory table. */
public class ShmTableInfo {

	/** The table of the threads. */
	public static final int TYPE_THREAD = 1;

	public int type;
	public int size;
	public int used;

	public ShmTableInfo(int type, int size, int used) {
		this.type = type;
		this.size = size;
		this.used = used;
	}

	public static String getName(int type) {
		return type == TYPE_THREAD ? "thread" : "unknown(" + type + ")";
	}
}
