/*
 * Stand-in for the client library of the XML Data Archiving Service (an archive server, a host
 * that is not part of this tree). No archive server runs here: ArchSessionFactory opens no
 * session, so the messaging archiving jobs report that no archive store is reachable.
 */
package com.sap.archtech.archconn;

import com.sap.archtech.archconn.exceptions.SessionHandlingException;
import com.sap.archtech.archconn.exceptions.UnsupportedCommandException;
import com.sap.archtech.archconn.util.URI;

/** A session of an archiving set on the archive server. */
public interface ArchSession {

	int WRITE_SESSION = 1;
	int DELETE_SESSION = 2;

	void open() throws SessionHandlingException;

	void close() throws SessionHandlingException;

	void cancel() throws SessionHandlingException;

	ArchCommand createCommand(String command) throws UnsupportedCommandException;

	URI getArchsethome(String archivingSet);

	URI getAutonamecol();

	URI getCollection();

	void setComment(String comment);
}
