/*
 * Stand-in for the client library of the XML Data Archiving Service (an archive server, a host
 * that is not part of this tree). No archive server runs here: ArchSessionFactory opens no
 * session, so the messaging archiving jobs report that no archive store is reachable.
 */
package com.sap.archtech.archconn.exceptions;

public class ArchConfigException extends Exception {

	private static final long serialVersionUID = 1L;

	public ArchConfigException(String message) {
		super(message);
	}
}
