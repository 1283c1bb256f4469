/*
 * Holds one cube's metadata: the constructor passes the catalog, schema and cube names with the
 * CUBE type to OlapSchemaObject, and the getters read those inherited fields back. Type, GUID,
 * creation, update and description values are plain strings, and they are filled only through the
 * setters.
 */
package com.sap.ip.bi.sdk.dac.connector.olap.schema;

/**
 * BI Specific catalog object for schema data.
 * 
 *
 */
public class CubeObject extends OlapSchemaObject {

	/**
	 * Each metadata field stays null until its setter runs, because the constructor never fills
	 * it.
	 */
	private String		cubeType	= null;
	private String		cubeGuid       = null;
	private String		createdOn   = null;
	private String		lastSchemaUpdate = null;
	private String		schemaUpdatedBy = null;
	private String		lastDataUpdate = null;
	private String		dataUpdatedBy = null;
    private String      description = null;
	
    /**
  	 * Constructor. 
	 * 
	 * @param catalogName
	 * @param schemaName
	 * @param cubeName
	 */
	public CubeObject(String catalogName
					,String schemaName
					,String cubeName) {
		
		// Only the catalog, schema and cube names go to the superclass here, so no dimension,
		// level or member names are set.
		super(	SchemaType.CUBE
				,catalogName
				,schemaName
				,cubeName );
		
	}


	/**
	 * @return Returns the cubeName.
	 */
	public String getCubeName() {
		// Returns the raw inherited field, while getQualifiedCubeName builds its value through the
		// superclass method cubeName.
		return cubeName;
	}

	/**
	 * @return Returns the qualified cube name.
	 */
	public String getQualifiedCubeName() {
		return cubeName();
	}

	/**
	 * @return Returns the qualified schema name.
	 */
	public String getQualifiedSchemaName() {
		return schemaName();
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
	 * Dates come back as the strings they were set with, since nothing here parses them.
	 */
	public String getCreatedOn() {
		return createdOn;
	}

	public String getCubeGuid() {
		return cubeGuid;
	}

	public String getCubeType() {
		return cubeType;
	}
	
	public String getDataUpdatedBy() {
		return dataUpdatedBy;
	}
	
    public String getDescription() {
        return description;
    }
    
    public String getLastDataUpdate() {
		return lastDataUpdate;
	}
	
	public String getLastSchemaUpdate() {
		return lastSchemaUpdate;
	}
	
	public String getSchemaUpdatedBy() {
		return schemaUpdatedBy;
	}
	
	/**
	 * Setters store the value as given, including null, and overwrite any earlier value.
	 */
	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}
	public void setCubeGuid(String cubeGuid) {
		this.cubeGuid = cubeGuid;
	}
	
	public void setCubeType(String cubeType) {
		this.cubeType = cubeType;
	}
    public void setDataUpdatedBy(String dataUpdatedBy) {
        this.dataUpdatedBy = dataUpdatedBy;
    }
    public void setDescription(String description) {
        this.description = description;
    }
	public void setLastDataUpdate(String lastDataUpdate) {
		this.lastDataUpdate = lastDataUpdate;
	}
	
	public void setLastSchemaUpdate(String lastSchemaUpdate) {
		this.lastSchemaUpdate = lastSchemaUpdate;
	}
	
	public void setSchemaUpdatedBy(String schemaUpdatedBy) {
		this.schemaUpdatedBy = schemaUpdatedBy;
	}
	
}
