/*
 * Stand-in for the client library of the XML Data Archiving Service (an archive server, a host
 * that is not part of this tree). No archive server runs here: ArchSessionFactory opens no
 * session, so the messaging archiving jobs report that no archive store is reachable.
 */
package com.sap.archtech.archconn;

import com.sap.archtech.archconn.exceptions.ArchConfigException;
import com.sap.archtech.archconn.exceptions.SessionHandlingException;
import com.sap.archtech.archconn.util.URI;

public class ArchSessionFactory {

	private static final ArchSessionFactory FACTORY = new ArchSessionFactory();

	public static ArchSessionFactory getSessionFactory() {
		return FACTORY;
	}

	public ArchSession getSession(String user, String archivingSet) throws ArchConfigException, SessionHandlingException {
		throw new ArchConfigException("No XML Data Archiving Service is configured for archiving set " + archivingSet);
	}

	public ArchSession getSession(String user, int sessionType, String archivingSet, URI collection, boolean autoName)
			throws ArchConfigException, SessionHandlingException {
		return getSession(user, archivingSet);
	}
}
