package com.sap.ip.bi.sdk.dac.connector.olap.schema;

/**
 * Schema entry for one member property, named down the full path from catalog to property. All
 * extra metadata is held as strings and starts null until a setter fills it.
 */
public class AttributeObject extends OlapSchemaObject {

	private String		propertyType	= null;
	private String		propertyCaption       = null;

    private String      dataType              = null;
    /**
     * Kept as a string, so no numeric range is checked here. A caller that needs a number must
     * parse it and handle null.
     */
    private String      characterMaximumLength= null;
    private String      characterOctetLength  = null;
    private String      numericPrecision      = null;
    private String      numericScale          = null;
    private String      description           = null;

	/**
	 * All nine names go to the superclass in this order, tagged as an attribute entry.
	 */
	public AttributeObject( String catalogName
							,String schemaName
							,String cubeName
							,String dimensionUName
							,String hierarchyUName
							,String levelUName
							,String memberUName
							,String propertyName
							,String propertyType ) {

		super(	SchemaType.ATTRIBUTE
				,catalogName
				,schemaName
				,cubeName
				,dimensionUName
				,hierarchyUName
				,levelUName
				,memberUName
				,propertyName
				,propertyType );
		
		// propertyType is also kept in a local field so that getPropertyType and setPropertyType
		// work on this copy.
		this.propertyType = propertyType;
	}


	/**
	 * @return Returns the propertyName.
	 */
	public String getPropertyName() {
		return propertyName;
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
	 * @return Returns the dimensionUName.
	 */
	public String getDimensionUniqueName() {
		return dimensionUName;
	}


	/**
	 * @return Returns the hierarchyUName.
	 */
	public String getHierarchyUniqueName() {
		return hierarchyUName;
	}


	/**
	 * @return Returns the levelUName.
	 */
	public String getLevelUniqueName() {
		return levelUName;
	}


	/**
	 * @return Returns the memberUName.
	 */
	public String getMemberUniqueName() {
		return memberUName;
	}


	/**
	 * @return Returns the propertyType.
	 */
	public String getPropertyType() {
		return propertyType;
	}


	/**
	 * @param propertyType The propertyType to set.
	 */
	public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}


	/**
	 * @return Returns the qualified level name.
	 */
	public String getQualifiedLevelName() {
		return levelName();
	}


	/**
	 * @return Returns the qualified dimension name.
	 */
	public String getQualifiedDimensionName() {
		return dimensionName();
	}


	/**
	 * @return Returns the qualified attribute name.
	 */
	public String getQualifiedAttributeName() {
		return attributeName();
	}


	/**
	 * @return Returns the characterMaximumLength.
	 */
	public String getCharacterMaximumLength() {
		return characterMaximumLength;
	}


	/**
	 * @return Returns the characterOctetLength.
	 */
	public String getCharacterOctetLength() {
		return characterOctetLength;
	}


	/**
	 * @return Returns the dataType.
	 */
	public String getDataType() {
		return dataType;
	}


	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}


	/**
	 * @return Returns the numericPrecision.
	 */
	public String getNumericPrecision() {
		return numericPrecision;
	}


	/**
	 * @return Returns the numericScale.
	 */
	public String getNumericScale() {
		return numericScale;
	}


	/**
	 * @return Returns the propertyCaption.
	 */
	public String getPropertyCaption() {
		return propertyCaption;
	}


	/**
	 * @param characterMaximumLength The characterMaximumLength to set.
	 */
	public void setCharacterMaximumLength(String characterMaximumLength) {
		this.characterMaximumLength = characterMaximumLength;
	}


	/**
	 * @param characterOctetLength The characterOctetLength to set.
	 */
	public void setCharacterOctetLength(String characterOctetLength) {
		this.characterOctetLength = characterOctetLength;
	}


	/**
	 * @param dataType The dataType to set.
	 */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}


	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}


	/**
	 * @param numericPrecision The numericPrecision to set.
	 */
	public void setNumericPrecision(String numericPrecision) {
		this.numericPrecision = numericPrecision;
	}


	/**
	 * @param numericScale The numericScale to set.
	 */
	public void setNumericScale(String numericScale) {
		this.numericScale = numericScale;
	}


	/**
	 * @param propertyCaption The propertyCaption to set.
	 */
	public void setPropertyCaption(String propertyCaption) {
		this.propertyCaption = propertyCaption;
	}
}
