package com.sap.ip.bi.sdk.dac.connector.olap.schema;

/**
 * BI Specific catalog object for schema data.
 * 
 *
 */
public class MemberObject extends OlapSchemaObject {


    /**
  	 * Constructor. 
	 * @param catalogName
	 * @param schemaName
	 * @param cubeName
	 * @param dimensionUName
	 * @param levelUName
	 * @param memberUName
	 */
	public MemberObject( String catalogName
										,String schemaName
										,String cubeName
										,String dimensionUName
										,String levelUName
										,String memberUName) {
		
		// The cube name is accepted but not passed on. Only catalog, schema, dimension, level and
		// member reach the superclass.
		super( SchemaType.MEMBER
				,catalogName
				,schemaName
				,dimensionUName
				,levelUName
				,memberUName );
		
	}

	/**
	 * @return Returns the qualified member name.
	 */
	public String getQualifiedMemberName() {
		return memberName();
	}

	/**
	 * @return Returns the qualified dimension name.
	 */
	public String getQualifiedDimensionName() {
		return dimensionName();
	}

	/**
	 * @return Returns the qualified level name.
	 */
	public String getQualifiedLevelName() {
		return levelName();
	}

	/**
	 * @return Returns the dimensionName.
	 */
	public String getDimensionName() {
		return dimensionName;
	}

	/**
	 * @return Returns the levelName.
	 */
	public String getLevelName() {
		return levelName;
	}


}
