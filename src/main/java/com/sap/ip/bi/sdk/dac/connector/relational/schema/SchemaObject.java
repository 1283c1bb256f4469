package com.sap.ip.bi.sdk.dac.connector.relational.schema;

/**
 * A schema built without a catalog is deferred; only then may setCatalogName fill in the catalog.
 */
public class SchemaObject extends GenericSchemaObject {

	public SchemaObject(String catalogName, String schemaName) {
		super(SchemaType.SCHEMA);
		this.schemaName = schemaName;
		this.catalogName = catalogName;
		setDeferred(false); // we know the catalog so this SchemaObject is not deferred
	}

	public SchemaObject(CatalogObject catalog, String schemaName) {
		super(SchemaType.SCHEMA);
		this.schemaName = schemaName;
		this.catalogName = catalog.catalogName;
		setDeferred(false); // we know the catalog so this SchemaObject is not deferred
	}
	
	public SchemaObject(String schemaName) {
		super(SchemaType.SCHEMA);
		this.schemaName = schemaName;
		this.catalogName = null;
		setDeferred(true);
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
	
	/**
	 * Silently ignored when the schema is not deferred, so a known catalog cannot be overwritten.
	 */
	public void setCatalogName(String catalogName) {
		if (isDeferred()) {
			this.catalogName = catalogName;
		}
	}
}
