/*
 * Stand-in for the client library of the XML Data Archiving Service (an archive server, a host
 * that is not part of this tree). No archive server runs here: ArchSessionFactory opens no
 * session, so the messaging archiving jobs report that no archive store is reachable.
 */
package com.sap.archtech.archconn.util;

/** A collection or resource path on the archive server. */
public class URI {

	private final String path;

	public URI(String path) {
		this.path = path;
	}

	public String toString() {
		return path;
	}
}
