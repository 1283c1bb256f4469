/*
 * Table node holding catalog, schema and table names plus a TableType, built from plain names or
 * from a catalog or schema node. The type is either given directly or looked up by name, in which
 * case an unregistered name becomes TableType.UNKNOWN. Its string form is the escaped path
 * catalog#schema#table, and it always reports itself as not deferred.
 */
package com.sap.ip.bi.sdk.dac.connector.relational.schema;

public class TableObject extends GenericSchemaObject {
	
	private final TableType type;

	public TableObject(String catalogName, String schemaName, String tableName, TableType type) { 
		super(SchemaType.TABLE);
		this.catalogName = catalogName;
		this.schemaName = schemaName;
		this.tableName = tableName;
		// A TableType passed directly is stored as given, null included, with no lookup.
		this.type = type;
	}
	
	public TableObject(String catalogName, String schemaName, String tableName, String tableType) { 
		super(SchemaType.TABLE);
		this.catalogName = catalogName;
		this.schemaName = schemaName;
		this.tableName = tableName;
		// The lookup is an exact, case-sensitive match, so view gives UNKNOWN while VIEW gives
		// TableType.VIEW.
		this.type = TableType.getType(tableType);
	}

	public TableObject(CatalogObject catalog, String schemaName, String tableName, TableType type) { 
		super(SchemaType.TABLE);
		this.catalogName = catalog.catalogName;
		this.schemaName = schemaName;
		this.tableName = tableName;
		this.type = type;
	}

	public TableObject(CatalogObject catalog, String schemaName, String tableName, String tableType) { 
		super(SchemaType.TABLE);
		this.catalogName = catalog.catalogName;
		this.schemaName = schemaName;
		this.tableName = tableName;
		this.type = TableType.getType(tableType);
	}

	public TableObject(SchemaObject schema, String tableName, TableType type) { 
		super(SchemaType.TABLE);
		// Copies the schema node's catalog as it is at this moment; for a deferred SchemaObject
		// whose catalog isn't set yet, this stays null.
		this.catalogName = schema.catalogName;
		this.schemaName = schema.schemaName;
		this.tableName = tableName;
		this.type = type;
	}

	public TableObject(SchemaObject schema, String tableName, String tableType) { 
		super(SchemaType.TABLE);
		this.catalogName = schema.catalogName;
		this.schemaName = schema.schemaName;
		this.tableName = tableName;
		this.type = TableType.getType(tableType);
	}
	
	public TableType getType() {
		return type;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	public String getSchemaName() {
		return schemaName;
	}
	
	public String getCatalogName() {
		return catalogName;
	}
	
	public String getQualifiedCatalogName() {
		return super.catalogName();
	}
	
	public String getQualifiedSchemaName() {
		return super.schemaName();
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.connector.relational.schema.GenericSchemaObject#isDeferred()
	 */
	public boolean isDeferred() {
		return false;
	}
}
