package com.sap.ip.bi.sdk.dac.connector.xmla.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.result.impl.BIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.BIResultSetData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIResultSetData;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One axis of an XMLA execute response, as DatasetContentHandler reads it. The hierarchies of
 * its AxisInfo, each with the member properties its HierarchyInfo names (UName, Caption, LName,
 * LNum, ...), give the columns of the axis, hierarchy after hierarchy; each tuple of the axis
 * (a Tuple, or a combination of a CrossProduct's member sets) is one row of them.
 */
class AxisData {
	private final IBIConnectionInfo connectionInfo;
	/** Member property element names and their SQL types, from the response's schema. */
	private Map memberTypes = new HashMap();
	/** Hierarchy names, in the order of the AxisInfo. */
	private final List hierarchies = new ArrayList();
	/** Per hierarchy, its properties as {element name, column name}. */
	private final Map properties = new HashMap();
	private IBIColumnMetaData[] metaData = new IBIColumnMetaData[0];
	/** The tuple being read. */
	private Object[] row = new Object[0];
	private final List rows = new ArrayList();
	/** Per hierarchy, the members of its set in the current CrossProduct. */
	private final Map crossMembers = new HashMap();
	private IBIResultSetData data;

	AxisData(IBIConnectionInfo connectionInfo) {
		this.connectionInfo = connectionInfo;
	}

	void setMemberTypes(Map memberTypes) {
		this.memberTypes = memberTypes;
	}

	void addAxisMember(String hierarchy) {
		hierarchies.add(hierarchy);
		properties.put(hierarchy, new ArrayList());
	}

	void setupTempMetaData(String hierarchy, String element, String columnName) {
		((List) properties.get(hierarchy)).add(new String[] {element, columnName});
	}

	/** Builds the columns once the AxisInfo has named all hierarchies and properties. */
	void setupAxisMetaData() {
		List columns = new ArrayList();
		for (int i = 0; i < hierarchies.size(); i++) {
			List props = (List) properties.get(hierarchies.get(i));
			for (int j = 0; j < props.size(); j++) {
				String[] prop = (String[]) props.get(j);
				columns.add(new BIColumnMetaData(connectionInfo, typeOf(prop[0]), prop[1]));
			}
		}
		metaData = (IBIColumnMetaData[]) columns.toArray(new IBIColumnMetaData[columns.size()]);
		row = new Object[metaData.length];
	}

	IBIColumnMetaData[] getAxisMataData() {
		return metaData;
	}

	int getAxisMemberCount() {
		return hierarchies.size();
	}

	String getAxisMemberName(int index) {
		return (String) hierarchies.get(index);
	}

	int getAxisMemberSize(int index) {
		return ((List) properties.get(hierarchies.get(index))).size();
	}

	/** Sets a property of the current member of a hierarchy; properties the AxisInfo does not name are left out. */
	void addMemberDataToArray(String hierarchy, String value, String element) {
		int offset = offsetOf(hierarchy);
		if (offset < 0) {
			return;
		}
		List props = (List) properties.get(hierarchy);
		for (int j = 0; j < props.size(); j++) {
			if (((String[]) props.get(j))[0].equals(element)) {
				row[offset + j] = DatasetContentHandler.getValueObject(value, typeOf(element));
				return;
			}
		}
	}

	/** Ends a Tuple: its members make one row. */
	void addMemberToArray() {
		rows.add(row);
		row = new Object[metaData.length];
	}

	/** Ends a Member of a CrossProduct: its properties join the member set of its hierarchy. */
	void addMemberCP(String hierarchy) {
		int offset = offsetOf(hierarchy);
		if (offset < 0) {
			return;
		}
		int size = ((List) properties.get(hierarchy)).size();
		Object[] member = new Object[size];
		System.arraycopy(row, offset, member, 0, size);
		List set = (List) crossMembers.get(hierarchy);
		if (set == null) {
			set = new ArrayList();
			crossMembers.put(hierarchy, set);
		}
		set.add(member);
		row = new Object[metaData.length];
	}

	/**
	 * Ends a CrossProduct of size member sets: a row for each combination of their members, the
	 * set of the last hierarchy varying fastest.
	 */
	void calculateCrossJoin(int size) {
		List sets = new ArrayList();
		List offsets = new ArrayList();
		for (int i = 0; i < hierarchies.size() && sets.size() < size; i++) {
			List set = (List) crossMembers.get(hierarchies.get(i));
			if (set != null) {
				sets.add(set);
				offsets.add(new Integer(offsetOf((String) hierarchies.get(i))));
			}
		}
		int count = sets.isEmpty() ? 0 : 1;
		for (int i = 0; i < sets.size(); i++) {
			count *= ((List) sets.get(i)).size();
		}
		for (int k = 0; k < count; k++) {
			Object[] tuple = new Object[metaData.length];
			int rest = k;
			for (int i = sets.size() - 1; i >= 0; i--) {
				List set = (List) sets.get(i);
				Object[] member = (Object[]) set.get(rest % set.size());
				rest /= set.size();
				System.arraycopy(member, 0, tuple, ((Integer) offsets.get(i)).intValue(), member.length);
			}
			rows.add(tuple);
		}
		crossMembers.clear();
	}

	/** Ends the Axis: its rows become the axis data. */
	void setupAxisData() {
		data = new BIResultSetData(connectionInfo, rows);
	}

	IBIResultSetData getAxisData() {
		return data;
	}

	private int offsetOf(String hierarchy) {
		int offset = 0;
		for (int i = 0; i < hierarchies.size(); i++) {
			if (hierarchies.get(i).equals(hierarchy)) {
				return offset;
			}
			offset += getAxisMemberSize(i);
		}
		return -1;
	}

	private int typeOf(String element) {
		Integer type = (Integer) memberTypes.get(element);
		return type == null ? Types.VARCHAR : type.intValue();
	}
}
