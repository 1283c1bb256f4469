package com.sap.ip.bi.sdk.dac.connector.olap.schema;

/**
 * BI Specific catalog object for schema data.
 * 
 *
 */
public class LevelMemberAssocObject extends OlapSchemaObject {


    /**
  	 * Constructor. 
	 * @param catalogName
	 * @param schema
	 * @param dimensionUName
	 * @param levelUName
	 * @param memberUName
	 */
	public LevelMemberAssocObject( String catalogName
										,String schema
										,String dimensionUName
										,String levelUName
										,String memberUName) {
		
		super( SchemaType.LEVELMEMBERASSOCIATION
				,catalogName
				,schema
				,dimensionUName
				,levelUName
				,memberUName );
		
	}

	/**
	 * @return Returns the qualified Level.Member association name.
	 */
	public String getQualifiedLevelMemberAssocName() {
		// Qualified level-member name, built by the superclass from the constructor arguments.
		return levelMemberAssocName();
	}

	/**
	 * @return Returns the qualified level name.
	 */
	public String getQualifiedLevelName() {
		return levelName();
	}

}
