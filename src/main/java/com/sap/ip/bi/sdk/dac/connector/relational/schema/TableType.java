/*
 * Table-kind values keyed by name in a static registry; getType maps a name string to its
 * registered instance and falls back to UNKNOWN.
 */
package com.sap.ip.bi.sdk.dac.connector.relational.schema;

import java.util.HashMap;
import java.util.Map;

public class TableType {
	/**
	 * Declared before the constants, which register themselves here during class initialization;
	 * constructing another TableType with an existing name replaces that registry entry.
	 */
	private static Map types = new HashMap();
	private final String name;
	
	public TableType(String name) {
		this.name = name;
		types.put(name, this);
	}
	
	public String toString() {
		return name;
	}

	public boolean equals(String type) {
		return name != null && name.equals(type);
	}
	
	public static TableType getType(String tableType) {
		if (types.containsKey(tableType)) {
			return (TableType) types.get(tableType);
		}
		return TableType.UNKNOWN;
	}
	
	public static final TableType TABLE = new TableType("TABLE");
	public static final TableType VIEW = new TableType("VIEW");
	public static final TableType SYSTEM_TABLE = new TableType("SYSTEM TABLE");
	public static final TableType GLOBAL_TEMPORARY = new TableType("GLOBAL TEMPORARY");
	public static final TableType LOCAL_TEMPORARY = new TableType("LOCAL TEMPORARY");
	public static final TableType ALIAS = new TableType("ALIAS");
	public static final TableType SYNONYM = new TableType("SYNONYM");
	public static final TableType UNKNOWN = new TableType("UNKNOWN");
}
