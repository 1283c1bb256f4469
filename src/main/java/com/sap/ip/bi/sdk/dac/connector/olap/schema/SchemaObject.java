package com.sap.ip.bi.sdk.dac.connector.olap.schema;

/**
 * BI Specific schema object for schema data: a schema within a catalog.
 * 
 *
 */
public class SchemaObject extends OlapSchemaObject {

    private String description = null;


    /**
  	 * Constructor. 
	 * 
	 * @param catalogName
	 * @param schemaName
	 */
	public SchemaObject(String catalogName, String schemaName) {
		
		super(catalogName, schemaName);
		
	}


	/**
	 * @return Returns the catalogName.
	 */
	public String getCatalogName() {
		return catalogName;
	}


	/**
	 * @return Returns the schemaName.
	 */
	public String getSchemaName() {
		return schemaName;
	}


	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}


	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}


	/**
	 * @return Returns the qualified catalog name.
	 */
	public String getQualifiedCatalogName() {
		return catalogName();
	}


	/**
	 * @return Returns the qualified schema name.
	 */
	public String getQualifiedSchemaName() {
		return schemaName();
	}
}
