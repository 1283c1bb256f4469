/*
 * Named node kinds ranked by construction order, so CATALOG through DATATYPE get ranks 1 to 5;
 * has(other) is true for a null other or for one ranked no higher, for example COLUMN.has(TABLE)
 * but not TABLE.has(COLUMN).
 */
package com.sap.ip.bi.sdk.dac.connector.relational.schema;

import java.util.HashMap;
import java.util.Map;

public class SchemaType {
	/**
	 * Declared before the constants because their constructors fill this map and counter during
	 * class initialization.
	 */
	private static Map types = new HashMap();
	private static int global = 0;
	private final int local;
	private final String name;
	
	public SchemaType(String name) {
		this.name = name;
		types.put(name, this);
		global++;
		local = global;
	}
	
	public String toString() {
		return name;
	}

	public boolean equals(String type) {
		return name != null && name.equals(type);
	}
	
	public boolean has(SchemaType other) {
		return other == null || this.local >= other.local;
	}
	
	public static final SchemaType CATALOG = new SchemaType("CATALOG");
	public static final SchemaType SCHEMA =	new SchemaType("SCHEMA");
	public static final SchemaType TABLE = new SchemaType("TABLE");
	public static final SchemaType COLUMN = new SchemaType("COLUMN");
	public static final SchemaType DATATYPE = new SchemaType("DATATYPE");
}
