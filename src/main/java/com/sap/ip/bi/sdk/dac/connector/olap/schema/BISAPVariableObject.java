package com.sap.ip.bi.sdk.dac.connector.olap.schema;

import com.sap.ip.bi.sdk.dac.connector.olap.BIVariant;

/**
 * BI Specific variable object for schema data.
 * 
 */
public class BISAPVariableObject extends OlapSchemaObject {

    protected String        variableCaption = null;             
    protected int           variableOrdinal = 0;                 
    protected short         variableType = 0;                   
    protected String        dataType = null;                     
    /**
     * A long, unlike the string lengths kept by the other schema objects, so 0 means either unset
     * or an actual zero length.
     */
    protected long          characterMaximumLength = 0L;        
    protected int           variableProcessingType = 0;         
    protected int           variableSelectionType = 0;          
    protected int           variableEntryType = 0;              
    protected String        referenceDimension = null;           
    protected String        referenceHierarchy = null;           
    /**
     * Default range bounds. The low and high values each have a matching caption string, set
     * separately, and nothing here keeps the pair consistent.
     */
    protected BIVariant     defaultLow = null;                    
    protected String        defaultLowCap = null;                
    protected BIVariant     defaultHigh = null;                   
    protected String        defaultHighCap = null;               
    protected String        description = null;                  
    protected String        variableGUID = null;                 

    /**
  	 * Constructor. 
	 * 
     * @param catalogName
	 * @param schemaName
	 * @param cubeName
	 * @param variableName
    */
    public BISAPVariableObject(String catalogName, String schemaName, String cubeName, 
                              String variableName) {

        super(SchemaType.SAPVARIABLE, catalogName, schemaName, cubeName, variableName);
		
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
     * @return Returns the variableGUID.
     */
              
    public String getVariableGUID() {
        return variableGUID;
    }
    /**
     * @return Returns the characterMaximumLength.
     */
              
    public long getCharacterMaximumLength() {
        return characterMaximumLength;
    }
    /**
     * @return Returns the dataType.
     */
              
    public String getDataType() {
        return dataType;
    }

    /**
     * @return Returns the defaultHigh.
     */
              
    public BIVariant getDefaultHigh() {
        return defaultHigh;
    }

    /**
    * @return Returns the defaultHighCap.
    */
              
    public String getDefaultHighCap() {
        return defaultHighCap;
    }
    /**
     * @return Returns the defaultLow.
     */
              
    public BIVariant getDefaultLow() {
        return defaultLow;
    }

    /**
    * @return Returns the defaultLowCap.
    */
              
    public String getDefaultLowCap() {
        return defaultLowCap;
    }

    public String getDescription() {
        return description;
    }
    /**
     * @return Returns the referenceDimension.
     */
              
    public String getReferenceDimension() {
        return referenceDimension;
    }
    /**
     * @return Returns the referenceHierarchy.
     */
              
    public String getReferenceHierarchy() {
        return referenceHierarchy;
    }
    /**
     * @return Returns the variableCaption.
     */
              
    public String getVariableCaption() {
        return variableCaption;
    }
    /**
     * @return Returns the variableEntryType.
     */
              
    public int getVariableEntryType() {
        return variableEntryType;
    }
    /**
     * @return Returns the variableOrdinal.
     */
              
    public int getVariableOrdinal() {
        return variableOrdinal;
    }
    /**
     * @return Returns the variableProcessingType.
     */
              
    public int getVariableProcessingType() {
        return variableProcessingType;
    }
    /**
     * @return Returns the variableSelectionType.
     */
              
    public int getVariableSelectionType() {
        return variableSelectionType;
    }
    /**
     * @return Returns the variableType.
     */
              
    public short getVariableType() {
        return variableType;
    }
    /**
     * @param characterMaximumLength The characterMaximumLength to set.
     */
              
    public void setCharacterMaximumLength(long characterMaximumLength) {
        this.characterMaximumLength = characterMaximumLength;
    }
    /**
     * @param dataType The dataType to set.
     */
              
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
    /**
     * @param value The defaultHigh to set.
     */
              
    public void setDefaultHigh(BIVariant value) {
        this.defaultHigh = value;
    }
    /**
     * @param defaultHighCap The defaultHighCap to set.
     */
              
    public void setDefaultHighCap(String defaultHighCap) {
        this.defaultHighCap = defaultHighCap;
    }
    /**
     * @param value The defaultLow to set.
     */
              
    public void setDefaultLow(BIVariant value) {
        this.defaultLow = value;
    }
    /**
     * @param defaultLowCap The defaultLowCap to set.
     */
              
    public void setDefaultLowCap(String defaultLowCap) {
        this.defaultLowCap = defaultLowCap;
    }
    /**
     * @param description The description to set.
     */
              
    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * @param referenceDimension The referenceDimension to set.
     */
              
    public void setReferenceDimension(String referenceDimension) {
        this.referenceDimension = referenceDimension;
    }
    /**
     * @param referenceHierarchy The referenceHierarchy to set.
     */
              
    public void setReferenceHierarchy(String referenceHierarchy) {
        this.referenceHierarchy = referenceHierarchy;
    }
    /**
     * @param variableCaption The variableCaption to set.
     */
              
    public void setVariableCaption(String variableCaption) {
        this.variableCaption = variableCaption;
    }

    /**
     * @param variableEntryType The variableEntryType to set.
     */
              
    public void setVariableEntryType(int variableEntryType) {
        this.variableEntryType = variableEntryType;
    }
    /**
     * @param variableOrdinal The variableOrdinal to set.
     */
              
    public void setVariableOrdinal(int variableOrdinal) {
        this.variableOrdinal = variableOrdinal;
    }
    /**
     * @param variableProcessingType The variableProcessingType to set.
     */
              
    public void setVariableProcessingType(int variableProcessingType) {
        this.variableProcessingType = variableProcessingType;
    }
    /**
     * @param variableSelectionType The variableSelectionType to set.
     */
              
    public void setVariableSelectionType(int variableSelectionType) {
        this.variableSelectionType = variableSelectionType;
    }
    /**
     * @param variableType The variableType to set.
     */
              
    public void setVariableType(short variableType) {
        this.variableType = variableType;
    }

    /**
     * @return Returns the variableName.
     */
    public String getVariableName() {
        return variableName;
    }

    /**
     * @param variableName The variableName to set.
     */
    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    /**
     * @param variableGUID The variableGUID to set.
     */
              
    public void setVariableGUID(String variableGUID) {
        this.variableGUID = variableGUID;
    }
}
