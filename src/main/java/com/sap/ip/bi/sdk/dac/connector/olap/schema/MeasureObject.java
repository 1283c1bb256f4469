package com.sap.ip.bi.sdk.dac.connector.olap.schema;

/**
 * Schema entry for a measure of a cube. Measure metadata is kept as strings that start null.
 */
public class MeasureObject extends OlapSchemaObject {

	/**
	 * Local display name, separate from the unique name given to the superclass.
	 */
	private String		measureName                 = null;                  
	private String		measureCaption              = null;                  
	private String		measureGuid                 = null;                  
	private String		measureAggregator           = null;                  
    private String      dataType                    = null;
    private String      numericPrecision            = null;
    private String      numericScale                = null;
    private String      measureUnits                = null;
    private String      description                 = null;

    /**
  	 * Constructor. 
	 * @param catalogName
	 * @param schemaName
	 * @param cubeName
	 * @param measureUName
	 */
	public MeasureObject( String catalogName
										,String schemaName
										,String cubeName
										,String measureUName ) {
		
		// The measure's unique name takes the fourth name slot of the superclass, tagged as a
		// measure entry.
		super( SchemaType.MEASURE
				,catalogName
				,schemaName
				,cubeName
				,measureUName );
		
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
     * @return Returns the measureUName.
     */
    public String getMeasureUniqueName() {
        return measureUName;
    }



    /**
     * @return Returns the qualified measure name.
     */
    public String getQualifiedMeasureName() {
        return measureName();
    }

    /**
     * @return Returns the qualified cube name.
     */
    public String getQualifiedCubeName() {
        return cubeName();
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
	 * @return Returns the measureAggregator.
	 */
	public String getMeasureAggregator() {
		return measureAggregator;
	}
	/**
	 * @return Returns the measureCaption.
	 */
	public String getMeasureCaption() {
		return measureCaption;
	}
	/**
	 * @return Returns the measureGuid.
	 */
	public String getMeasureGuid() {
		return measureGuid;
	}
	/**
	 * @return Returns the measureName.
	 */
	public String getMeasureName() {
		return measureName;
	}
    /**
     * @return Returns the measureUnits.
     */
    public String getMeasureUnits() {
        return measureUnits;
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
	 * @param measureAggregator The measureAggregator to set.
	 */
	public void setMeasureAggregator(String measureAggregator) {
		this.measureAggregator = measureAggregator;
	}
	/**
	 * @param measureCaption The measureCaption to set.
	 */
	public void setMeasureCaption(String measureCaption) {
		this.measureCaption = measureCaption;
	}
	/**
	 * @param measureGuid The measureGuid to set.
	 */
	public void setMeasureGuid(String measureGuid) {
		this.measureGuid = measureGuid;
	}
	/**
	 * @param measureName The measureName to set.
	 */
	public void setMeasureName(String measureName) {
		this.measureName = measureName;
	}
    /**
     * @param measureUnits The measureUnits to set.
     */
    public void setMeasureUnits(String measureUnits) {
        this.measureUnits = measureUnits;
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
}
