/*
 * Stand-in for the client library of the XML Data Archiving Service (an archive server, a host
 * that is not part of this tree). No archive server runs here: ArchSessionFactory opens no
 * session, so the messaging archiving jobs report that no archive store is reachable.
 */
package com.sap.archtech.archconn;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import com.sap.archtech.archconn.values.IndexPropValues;
import com.sap.archtech.archconn.values.ResourceData;
import com.sap.archtech.archconn.values.SessionInfo;
import com.sap.archtech.archconn.values.TechResKey;

/** The answer of the archive server to an executed command. */
public interface ArchResponse {

	int getStatusCode();

	String getProtMessage();

	String getErrorMessage();

	String getHeaderField(String name);

	InputStream getBody() throws IOException;

	TechResKey getResKey();

	SessionInfo getSessionInfo();

	IndexPropValues getIndexValues();

	ArrayList<IndexPropValues> getIndexValuesList();

	HashMap<String, ArrayList<IndexPropValues>> getIndexValuesMap();

	ArrayList<ResourceData> getResourceData();
}
