package com.sap.ip.bi.sdk.dac.connector.olap.schema;

/**
 * BI Specific catalog object for schema data.
 * 
 *
 */
public class HierarchyLevelAssocObject extends OlapSchemaObject {


    /**
  	 * Constructor. 
	 * @param catalogName
	 * @param schema
	 * @param dimensionUName
	 * @param hierarchyUName
	 * @param levelUName
	 */
	public HierarchyLevelAssocObject( String catalogName
										,String schema
										,String dimensionUName
										,String hierarchyUName
										,String levelUName) {
		
		// Tagged with SchemaType.DIMENSION, so code that branches on the type sees this entry as a
		// dimension.
		super( SchemaType.DIMENSION
				,catalogName
				,schema
				,dimensionUName
				,hierarchyUName
				,levelUName );
		
	}

	/**
	 * @return Returns the qualified Hierarchy.Level association name.
	 */
	public String getQualifiedHierarchyLevelAssocName() {
		// Qualified hierarchy-level name, built by the superclass from the constructor arguments.
		return hierarchyLevelAssocName();
	}

	/**
	 * @return Returns the qualified hierarchy name.
	 */
	public String getQualifiedHierarchyName() {
		return hierarchyName();
	}

}
