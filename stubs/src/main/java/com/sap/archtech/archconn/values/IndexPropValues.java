/*
 * Stand-in for the client library of the XML Data Archiving Service (an archive server, a host
 * that is not part of this tree). No archive server runs here: ArchSessionFactory opens no
 * session, so the messaging archiving jobs report that no archive store is reachable.
 */
package com.sap.archtech.archconn.values;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/** The values of a property index that belong to one resource. */
public class IndexPropValues {

	private final String indexName;
	private final HashMap<String, Serializable> values = new HashMap<String, Serializable>();

	public IndexPropValues(String indexName) {
		this.indexName = indexName;
	}

	public void putProp(String name, String value) {
		values.put(name, value);
	}

	public void putProp(String name, Timestamp value) {
		values.put(name, value);
	}

	public String getIndexname() {
		return indexName;
	}

	public Object getProperty(String name) {
		return values.get(name);
	}

	public Map getPropVals() {
		return values;
	}

	public HashMap<String, Serializable> getPropertyValues() {
		return values;
	}
}
