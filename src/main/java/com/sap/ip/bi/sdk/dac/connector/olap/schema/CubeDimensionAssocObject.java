package com.sap.ip.bi.sdk.dac.connector.olap.schema;

/**
 * BI Specific catalog object for schema data.
 * 
 *
 */
public class CubeDimensionAssocObject extends OlapSchemaObject {


    /**
  	 * Constructor. 
	 * 
	 * @param catalogName
	 * @param schemaName
	 * @param cubeName
	 * @param dimensionUName
	 */
	public CubeDimensionAssocObject( String catalogName
									,String schemaName
									,String cubeName
									,String dimensionUName) {
		
		super(SchemaType.CUBEDIMENSIONASSOCIATION
				,catalogName
				,schemaName
				,cubeName
				,dimensionUName );
		
	}

	/**
	 * Qualified cube-dimension name, built by the superclass from the constructor arguments.
	 */
	public String getQualifiedCubeDimensionAssocName(){
		return cubeDimensionAssocName();
	}
	
	public String getQualifiedCubeName(){
		return cubeName();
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
	 * @return Returns the cubeName.
	 */
	public String getCubeName() {
		return cubeName;
	}

	/**
	 * @return Returns the dimensionUniqueName.
	 */
	public String getdimensionUniqueName() {
		return dimensionUName;
	}

	/**
	 * @return Returns the dimension name.
	 */
	public String getQualifiedDimensionName() {
		return dimensionName();
	}
	

}
