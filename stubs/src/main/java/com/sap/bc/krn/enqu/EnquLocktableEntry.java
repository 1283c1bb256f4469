/*
 * Stand-in for the client library of the enqueue server (the lock server of an instance), a host
 * that is not rebuilt. Instead of talking to a server it keeps the lock table in this JVM, with the
 * same operations, lock modes, owners and return codes as the locking manager uses them, so the
 * locks of one node work; they are not shared with other nodes.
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
