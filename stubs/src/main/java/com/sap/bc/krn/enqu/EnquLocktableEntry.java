/*
 * Stand-in for the client library of the enqueue server (the lock server of an instance), a host
 * that is not rebuilt. It hands each operation to the enqueue server stand-in
 * (standin.enq.EnqueueServer, started by the launcher) at the host and port it is given, which
 * keeps one lock table for the nodes of the instance; with port 0 the lock table is kept in this
 * JVM. The operations, lock modes, owners and return codes are those the locking manager uses.
 */
package com.sap.bc.krn.enqu;

/** A lock held in the lock table. */
public class EnquLocktableEntry {

	private final String client;
	private final String owner;
	private final String uName;
	private final String tCode;
	private final String obj;
	private final String name;
	private final String arg;
	private final char mode;
	int usecount;

	EnquLocktableEntry(String client, String owner, String uName, String tCode, String obj, String name, String arg, char mode) {
		this.client = client;
		this.owner = owner;
		this.uName = uName == null ? "" : uName;
		this.tCode = tCode == null ? "" : tCode;
		this.obj = obj == null ? "" : obj;
		this.name = name;
		this.arg = arg;
		this.mode = mode;
		this.usecount = 1;
	}

	/** A copy for a caller, so that the table is not changed through it. */
	EnquLocktableEntry copy() {
		EnquLocktableEntry copy = new EnquLocktableEntry(client, owner, uName, tCode, obj, name, arg, mode);
		copy.usecount = usecount;
		return copy;
	}

	String getClient() {
		return client;
	}

	char mode() {
		return mode;
	}

	public String getOwner2() {
		return owner;
	}

	public String getUName() {
		return uName;
	}

	public String getTCode() {
		return tCode;
	}

	public String getObj() {
		return obj;
	}

	public String getName() {
		return name;
	}

	public String getArg() {
		return arg;
	}

	public String getMode() {
		return String.valueOf(mode);
	}

	/** How often the owner holds this lock (cumulated E and S locks). */
	public int getUsecount2() {
		return usecount;
	}
}
