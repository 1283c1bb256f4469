package com.sap.s2x.tools;

/**
 * A GUID of a given version for the S2X document IDs. Only random GUIDs (version 4) are made;
 * any other version throws GUIDVersionException. The value comes from the server's
 * com.sap.guid.GUID.
 */
public class GUID {

	private static final int RANDOM_VERSION = 4;

	private final com.sap.guid.GUID guid;

	public GUID(int version) throws GUIDVersionException {
		if (version != RANDOM_VERSION) {
			throw new GUIDVersionException();
		}
		this.guid = new com.sap.guid.GUID();
	}

	/**
	 * The 32 hex digits of the GUID, in upper case.
	 */
	public String toHexString() {
		return guid.toHexString();
	}

	public String toString() {
		return guid.toString();
	}
}
