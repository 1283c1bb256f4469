package com.sap.ip.bi.sdk.dac.connector.olap.schema;

/**
 * BI Specific catalog object for schema data.
 * 
 *
 */
public class CatalogObject extends OlapSchemaObject {


    /**
  	 * Constructor. 
	 * 
	 * @param catalogName
	 */
	public CatalogObject(String catalogName) {
		
		super(catalogName);
		
	}


	/**
	 * @return Returns the catalogName.
	 */
	public String getCatalogName() {
		return catalogName;
	}


	/**
	 * @return Returns the qualified catalog name.
	 */
	public String getQualifiedCatalogName() {
		return catalogName();
	}
}
