package com.sap.ip.bi.sdk.dac.connector.olap.schema;

import java.util.Map;

/**
 * BI Specific catalog object for schema data.
 * 
 *
 */
public class DimensionObject extends OlapSchemaObject {

	/**
	 * Shadows the inherited field of the same name. Inside this class, dimensionName means this
	 * field unless super is used.
	 */
	private String dimensionName 		  = null;   
	private String dimensionCardinality   = null;   
	private String dimensionGuid          = null;   
	/**
	 * Ordinal and cardinality are strings, so comparing them compares text, not numbers.
	 */
	private String dimensionOrdinal       = null;   
	
	private String dimensionType          = null;   
	
	// Default hierarchy
	private String defaultHierarchy       = null;

    private String dimensionCaption       = null;

    private String description           = null;
    
    private String cubeDimensionAssocMofId = null;

    /**
     * Raw map with no element types. Its contents are whatever the caller stored, and it may be
     * null.
     */
    private Map attributes = null;

    public DimensionObject(String catalogName, String schemaName, String cubeName, 
                           String dimensionUName)  {
    
        super(SchemaType.DIMENSION, catalogName, schemaName, cubeName, dimensionUName);
    
    }
        
    /**
     * @return Returns the dimensionUniqueName.
     */
    public String getDimensionUniqueName() {
        return dimensionUName;
    }

    /**
     * @return Returns the qualified dimension name.
     */
    public String getQualifiedDimensionName() {
        return dimensionName();
    }

    /**
     * @return Returns the qualified schema name.
     */
    public String getQualifiedSchemaName() {
        return schemaName();
    }

    /**
     * @return Returns the qualified cube name.
     */
    public String getQualifiedCubeName() {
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
     * @return Returns the cubeDimensionAssocMofId.
     */
    public String getCubeDimensionAssocMofId() {
        return cubeDimensionAssocMofId;
    }

    /**
     * @param cubeDimensionAssocMofId The cubeDimensionAssocMofId to set.
     */
    public void setCubeDimensionAssocMofId(String cubeDimensionAssocMofId) {
        this.cubeDimensionAssocMofId = cubeDimensionAssocMofId;
    }

    /**
    * @return Returns the defaultHierarchy.
    */
    public String getDefaultHierarchy() {
        return defaultHierarchy;
    }	

    /**
     * @return Returns the dimensionCardinality.
     */
    public String getDimensionCardinality() {
        return dimensionCardinality;
    }	

    /**
     * @return Returns the dimensionGuid.
     */
    public String getDimensionGuid() {
        return dimensionGuid;
    }	

    /**
     * @return Returns the dimensionName.
     */
    public String getDimensionName() {
        return dimensionName;
    }

    /**
     * @return Returns the dimensionOrdinal.
     */
    public String getDimensionOrdinal() {
        return dimensionOrdinal;
    }	

    /**
     * @return Returns the dimensionType.
     */
    public String getDimensionType() {
        return dimensionType;
    }	

    /**
     * @param defaultHierarchy The defaultHierarchy to set.
     */
    public void setDefaultHierarchy(String defaultHierarchy) {
        this.defaultHierarchy = defaultHierarchy;
    }

    /**
     * @param dimensionCardinality The dimensionCardinality to set.
     */
    public void setDimensionCardinality(String dimensionCardinality) {
        this.dimensionCardinality = dimensionCardinality;
    }

    /**
     * @param dimensionGuid The dimensionGuid to set.
     */ 
    public void setDimensionGuid(String dimensionGuid) {
        this.dimensionGuid = dimensionGuid;
    }

    /**
     * @param dimensionName The dimensionName to set.
     */
    public void setDimensionName(String dimensionName) {
        // keeps the inherited name and this object's name in step
        super.dimensionName = dimensionName;
        // Both assignments are needed because the local field hides the inherited one. Dropping
        // either makes the two getters disagree.
        this.dimensionName = dimensionName;
    }

    /**
     * @param dimensionOrdinal The dimensionOrdinal to set.
     */
    public void setDimensionOrdinal(String dimensionOrdinal) {
        this.dimensionOrdinal = dimensionOrdinal;
    }

    /**
     * @param dimensionType The dimensionType to set.
     */
    public void setDimensionType(String dimensionType) {
        this.dimensionType = dimensionType;
    }

    /**
     * @return Returns the dimensionCaption.
     */
    public String getDimensionCaption() {
        return dimensionCaption;
    }
    /**
     * @param dimensionCaption The dimensionCaption to set.
     */
    public void setDimensionCaption(String dimensionCaption) {
        this.dimensionCaption = dimensionCaption;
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
     * @return Returns the attributes.
     */
    public Map getAttributes() {
        return attributes;
    }
    /**
     * @param attributes The attributes to set.
     */
    public void setAttributes(Map attributes) {
        this.attributes = attributes;
    }
}
