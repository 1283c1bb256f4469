/*
 * Stand-in for the client library of the XML Data Archiving Service (an archive server, a host
 * that is not part of this tree). No archive server runs here: ArchSessionFactory opens no
 * session, so the messaging archiving jobs report that no archive store is reachable.
 */
package com.sap.archtech.archconn.values;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.TreeMap;

/** A where clause over a property index, with values for its numbered parameters. */
public class SelectClause {

	private final String indexName;
	private final String clause;
	private final String orderBy;
	private final TreeMap<Integer, Serializable> params = new TreeMap<Integer, Serializable>();

	public SelectClause(String indexName, String clause, String orderBy) {
		this.indexName = indexName;
		this.clause = clause;
		this.orderBy = orderBy;
	}

	public void setString(int index, String value) {
		params.put(index, value);
	}

	public void setInt(int index, int value) {
		params.put(index, value);
	}

	public void setLong(int index, long value) {
		params.put(index, value);
	}

	public void setShort(int index, short value) {
		params.put(index, value);
	}

	public void setFloat(int index, float value) {
		params.put(index, value);
	}

	public void setDouble(int index, double value) {
		params.put(index, value);
	}

	public void setTimestamp(int index, Timestamp value) {
		params.put(index, value);
	}
}
