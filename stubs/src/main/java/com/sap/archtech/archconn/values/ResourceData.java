/*
 * Stand-in for the client library of the XML Data Archiving Service (an archive server, a host
 * that is not part of this tree). No archive server runs here: ArchSessionFactory opens no
 * session, so the messaging archiving jobs report that no archive store is reachable.
 */
package com.sap.archtech.archconn.values;

import com.sap.archtech.archconn.util.URI;

/** A resource found by a select on the archive server. */
public class ResourceData {

	private final URI uri;
	private final int nrOfResources;

	public ResourceData(URI uri, int nrOfResources) {
		this.uri = uri;
		this.nrOfResources = nrOfResources;
	}

	public URI getUri() {
		return uri;
	}

	public int getNrOfResources() {
		return nrOfResources;
	}
}
