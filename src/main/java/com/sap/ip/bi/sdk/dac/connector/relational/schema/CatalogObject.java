/*
 * Catalog-level schema node holding just a catalog name; its string form is that escaped name, and
 * it always reports itself as not deferred.
 */
package com.sap.ip.bi.sdk.dac.connector.relational.schema;

public class CatalogObject extends GenericSchemaObject {

	@SuppressWarnings("unused")
	private String tableType = null;

	public CatalogObject(String catalogName) {
		super(SchemaType.CATALOG);
		this.catalogName = catalogName;
	}

	public String getCatalogName() {
		return catalogName;
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.bi.sdk.dac.connector.relational.schema.GenericSchemaObject#isDeferred()
	 */
	public boolean isDeferred() {
		return false;
	}
}
