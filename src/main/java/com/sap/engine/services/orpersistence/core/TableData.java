/*
 * Value key for a table named by an optional schema and a table name, with the hash computed once;
 * the table must be non-null, and a null schema equals only another null schema.
 */
package com.sap.engine.services.orpersistence.core;

public class TableData {
	
	private final String schema;
	private final String table;
	private final int hashCode;
	
	public TableData(final String aSchema, final String atable) {
		this.schema = aSchema;
		this.table = atable;
		if(this.schema==null) {
			this.hashCode = this.table.hashCode();
		}
		else {
			// The factor 37 mixes in the schema, so one table name in two schemas usually hashes
			// differently.
			this.hashCode = this.table.hashCode() + 37 * this.schema.hashCode();  
		}
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof TableData) {
			TableData other = (TableData)obj;
			if(this.schema==null) {
				if(other.schema!=null)
					return false;
			} else if(!this.schema.equals(other.schema))
				return false;
			return this.table.equals(other.table);
		}
		else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		return this.hashCode;
	}
}
