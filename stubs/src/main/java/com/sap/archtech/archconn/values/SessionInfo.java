/*
 * Stand-in for the client library of the XML Data Archiving Service (an archive server, a host
 * that is not part of this tree). No archive server runs here: ArchSessionFactory opens no
 * session, so the messaging archiving jobs report that no archive store is reachable.
 */
package com.sap.archtech.archconn.values;

/** The state of an archiving session on the archive server. */
public class SessionInfo {

	private final String sessionStatus;

	public SessionInfo(String sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

	public String getSessionstatus() {
		return sessionStatus;
	}
}
