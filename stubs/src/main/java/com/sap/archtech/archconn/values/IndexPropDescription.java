/*
 * Stand-in for the client library of the XML Data Archiving Service (an archive server, a host
 * that is not part of this tree). No archive server runs here: ArchSessionFactory opens no
 * session, so the messaging archiving jobs report that no archive store is reachable.
 */
package com.sap.archtech.archconn.values;

import java.util.LinkedHashMap;
import java.util.Map;

/** The description of a property index: its name and its columns' types and index positions. */
public class IndexPropDescription {

	private final String indexName;
	private final Map<String, String[]> columns = new LinkedHashMap<String, String[]>();

	public IndexPropDescription(String indexName) {
		this.indexName = indexName;
	}

	public void putDesc(String column, String type) {
		putDesc(column, type, new String[0]);
	}

	public void putDesc(String column, String type, String[] positions) {
		String[] desc = new String[positions.length + 1];
		desc[0] = type;
		System.arraycopy(positions, 0, desc, 1, positions.length);
		columns.put(column, desc);
	}

	public String getIndexname() {
		return indexName;
	}
}
